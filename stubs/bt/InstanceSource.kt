// Stand-in for the dependency injection library's instance source.
package bt

interface InstanceSource<T> {
    fun get(): T
}
