// Stand-in for the dependency injection library's supplier.
package inject

fun interface DelayedSupplier {
    fun get(): Any?
}
