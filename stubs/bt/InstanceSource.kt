// Stand-in for the dependency injection library's instance source.
package bt

fun interface InstanceSource<T> {
    fun get(): T
}
