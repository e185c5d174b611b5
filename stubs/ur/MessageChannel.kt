// Stand-in for the Flutter engine's message channel: a message is handed to the engine's messenger
// (the host's) under the channel's name.
package ur

class MessageChannel<T>(val messenger: Messenger, val name: String, val codec: Any?, val taskQueue: Any?) {
    /**
     * The message is sent unencoded here, whereas Flutter's channel encodes it through its codec
     * first.
     */
    fun send(message: T, reply: Reply?) = messenger.send(name, message, reply)

    fun interface Messenger {
        fun send(channel: String, message: Any?, reply: Reply?)
    }

    interface Handler<T> {
        fun onMessage(message: T, reply: Reply)
    }
}

fun interface Reply {
    fun reply(message: Any?)
}
