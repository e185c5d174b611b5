// Stand-in for the dependency injection library's deferred value and its provider.
package hh

interface DeferredValue {
    interface Handler<T> {
        fun onComplete(provider: ValueProvider<T>)
    }
}

fun interface ValueProvider<T> {
    fun get(): T
}
