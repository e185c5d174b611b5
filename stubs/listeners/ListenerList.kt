// Stand-in for the media library's listener list: the event sent to each listener.
package listeners

interface ListenerList {
    interface Function1Adapter {
        fun invoke(event: Any?)
    }
}
