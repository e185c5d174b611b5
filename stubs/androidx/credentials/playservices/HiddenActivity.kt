// Stand-in for the credentials library's hidden activity: reports a failure to its result receiver.
package androidx.credentials.playservices

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

class HiddenActivity : Activity() {
    var resultReceiver: ResultReceiver? = null

    fun reportFailure(receiver: ResultReceiver, type: String, message: String) {
        receiver.send(RESULT_CANCELED, Bundle().apply {
            putString("type", type)
            putString("message", message)
        })
        finish()
    }
}
