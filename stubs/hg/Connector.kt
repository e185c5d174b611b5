// Stand-in for the service connector of Play services: connecting marks it connected.
package hg

open class Connector {
    var connected = false

    fun connect() {
        connected = true
    }
}
