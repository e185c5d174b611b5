// Stand-in for the transport library's synchronization guard: the section that runs under it.
package bc

interface SyncGuard {
    interface Section<T> {
        fun execute(): T
    }
}
