// Stand-in for the Firebase core plugin's host side: a task's outcome forwarded as the channel's reply.
package firebasecore

import app.handlers.MultiCallbackAdapter
import com.google.android.gms.tasks.TaskCompletionSource
import common.SharedUtils
import ur.Reply

object FirebaseCoreMessages {
    interface TaskResult {
        fun success(result: Any?)
        fun error(error: Throwable?)
    }

    object HostApi {
        class ReplyForwarder(private val wrapped: ArrayList<Any?>, private val reply: Reply) : TaskResult {
            override fun success(result: Any?) {
                // The result passed in is dropped and null goes first, as pigeon's reply does only
                // for a method that returns nothing.
                wrapped.add(0, null)
                reply.reply(wrapped)
            }

            override fun error(error: Throwable?) {
                reply.reply(SharedUtils.wrapError(error!!))
            }
        }
    }
}

object FirebaseCoreHost {
    fun listenToResponse(source: TaskCompletionSource<Any?>, result: FirebaseCoreMessages.TaskResult) {
        source.task.addOnCompleteListener(MultiCallbackAdapter(result, 1))
    }
}
