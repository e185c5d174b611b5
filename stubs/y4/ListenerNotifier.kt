// Stand-in for the media library's listener events and value consumer.
package y4

import v4.EventFlags

interface ListenerNotifier {
    interface Event<T> {
        fun invoke(listener: T)
    }

    interface FlushEvent<T> {
        fun onReply(listener: T, flags: EventFlags)
    }
}

interface ValueConsumer {
    fun accept(value: Any?)
}
