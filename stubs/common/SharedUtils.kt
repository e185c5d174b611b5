// Stand-in for the plugins' shared helpers: the error reply of a channel call and the payment fragment's detach.
package common

import android.app.Activity
import android.app.Fragment
import android.util.Log

open class FlutterError(val code: String, message: String?, val details: Any?) : RuntimeException(message)

object SharedUtils {
    fun wrapError(exception: Throwable): ArrayList<Any?> = if (exception is FlutterError) {
        arrayListOf(exception.code, exception.message, exception.details)
    } else {
        arrayListOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
    }

    @Suppress("DEPRECATION")
    fun detachFragment(fragment: Fragment, context: Activity) {
        context.fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
    }
}
