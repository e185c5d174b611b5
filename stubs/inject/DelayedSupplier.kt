// Stand-in for the dependency injection library's supplier.
package inject

interface DelayedSupplier {
    fun get(): Any?
}
