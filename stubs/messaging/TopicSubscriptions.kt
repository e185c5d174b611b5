// Stand-in for Firebase Messaging: the opened notification kept from its intent, and topic subscriptions
// changed through a queue that a sync applies.
package messaging

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object NotificationIntentHelper {
    var messageId: String? = null
    var data: Bundle? = null

    fun processIntent(intent: Intent) {
        val extras = intent.extras ?: return
        messageId = extras.getString("google.message_id")
        data = extras
    }
}

class TopicChange(val op: String, val topic: String)

class TopicSubscriptions {
    val topics = HashSet<String>()
    private val queue = ArrayList<Pair<TopicChange, TaskCompletionSource<Void>>>()

    @Synchronized
    fun enqueue(change: TopicChange): Task<Void> = TaskCompletionSource<Void>().also { queue.add(change to it) }.task

    @Synchronized
    fun syncIfNeeded() {
        for ((change, source) in queue) {
            if (change.op == "S") topics.add(change.topic) else topics.remove(change.topic)
            source.setResult(null)
        }
        queue.clear()
    }
}
