// Stand-in for the Flutter engine's method call channel and pigeon handler, sharing the ur channel stand-in.
package channels

typealias Reply = ur.Reply

interface MessageChannel {
    interface PigeonHandler : ur.MessageChannel.Handler<Any?>
}

interface CallChannel {
    fun interface CallResult {
        fun error(code: String, message: String?, details: Any?)
    }
}
