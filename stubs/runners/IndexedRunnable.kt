// Stand-in for the Firebase core plugin's work on its thread pool: index 7 sets an app's automatic data
// collection, any other index deletes the app; source completes with null or with the failure.
package runners

import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

class IndexedRunnable(private val index: Int, private val appName: String?, private val enabled: Boolean?, private val source: TaskCompletionSource<Any?>) : Runnable {
    constructor(appName: String, enabled: Boolean?, source: TaskCompletionSource<Any?>, index: Int) : this(index, appName, enabled, source)
    constructor(index: Int, appName: String?, source: TaskCompletionSource<Any?>) : this(index, appName, null, source)

    override fun run() {
        val apps = FlutterFirebasePlugin.apps
        val app = appName?.let { apps[it] }
        if (app == null) {
            source.setException(IllegalStateException("FirebaseApp with name $appName doesn't exist."))
            return
        }
        if (index == 7) app.automaticDataCollectionEnabled = enabled else apps.remove(app.name)
        source.setResult(null)
    }
}
