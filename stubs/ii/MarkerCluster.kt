// Stand-in for the maps utility library's cluster of items.
package ii

class MarkerCluster(private val members: Collection<Any?>) {
    fun size() = members.size

    fun items() = members
}
