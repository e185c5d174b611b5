// Stand-in for the transport library's work initializer: the host's store of contexts and its scheduler.
package zb

class PendingWorkLoader(val store: Store, val scheduler: Scheduler) {
    fun interface Store {
        fun loadContexts(): Iterable<Any?>
    }

    fun interface Scheduler {
        fun schedule(context: Any?, attempt: Int)
    }
}
