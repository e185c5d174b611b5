/*
 * Provides test helpers shared by the router and adapter tests. One helper drives a message
 * handler until it replies, and another builds a started host activity. A third captures the
 * failure types that a credential activity reports. The two recording classes log, in call order,
 * what web-view auth and permission callbacks receive.
 */
package app

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import androidx.credentials.playservices.HiddenActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ur.MessageChannel

/** Hands message to the handler as the engine does and waits for its one reply, running the main looper meanwhile. */
fun MessageChannel.Handler<Any?>.answer(message: Any?): Any? {
    val replies = ArrayList<Any?>()
    onMessage(message) { replies.add(it) }
    // The wait is capped at five seconds; each pass sleeps briefly and then idles the main looper,
    // so replies posted to the main thread get delivered.
    val end = System.currentTimeMillis() + 5000
    while (replies.isEmpty() && System.currentTimeMillis() < end) {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
    // single() throws if no reply arrived before the deadline or if more than one did.
    return replies.single()
}

fun hostActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** The failure types that the activity sends to its result receiver. */
fun failureTypes(activity: HiddenActivity) = ArrayList<String?>().also { types ->
    activity.resultReceiver = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            types.add(resultData.getString("type"))
        }
    }
}

/**
 * A cancel call is recorded as the string "cancel" and proceed as a username-password pair, so
 * tests can compare the whole call list.
 */
class RecordingAuthHandler : HttpAuthHandler() {
    val calls = ArrayList<Any>()

    override fun cancel() {
        calls.add("cancel")
    }

    override fun proceed(username: String, password: String) {
        calls.add(username to password)
    }
}

class RecordingPermissionRequest : PermissionRequest() {
    val calls = ArrayList<Any>()

    /**
     * Gives an empty origin and no resources, so only the grant and deny calls carry data; grant
     * adds each resource and deny adds "deny".
     */
    override fun getOrigin(): Uri = Uri.EMPTY

    override fun getResources() = arrayOf<String>()

    override fun grant(resources: Array<String>) {
        calls.addAll(resources)
    }

    override fun deny() {
        calls.add("deny")
    }
}
