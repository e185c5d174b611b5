// Stand-in for the Flutter URL launcher plugin: its messages and the open-in-app call, which starts a
// view intent for the URL with the web-view options' headers.
package ks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import common.FlutterError

object UrlLauncherMessages {
    interface UrlLauncherApi

    class NoActivityError : FlutterError("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null)

    class WebViewOptions(val headers: Map<String, String>)

    class BrowserOptions
}

class UrlLauncherImpl(var activity: Activity?) : UrlLauncherMessages.UrlLauncherApi {
    fun handle(url: String?, allowCustomTab: Boolean?, options: UrlLauncherMessages.WebViewOptions?, browserOptions: UrlLauncherMessages.BrowserOptions?): Boolean {
        val activity = activity ?: throw UrlLauncherMessages.NoActivityError()
        // This is always a plain ACTION_VIEW intent, and allowCustomTab and browserOptions go
        // unused, whereas the plugin may open a custom tab or its own web view activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Browser.EXTRA_HEADERS, headersBundle(options?.headers.orEmpty()))
        return try {
            activity.startActivity(intent)
            true
        } catch (exception: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        fun headersBundle(headers: Map<*, *>) = Bundle().apply {
            headers.forEach { (key, value) -> putString(key as String, value as String) }
        }
    }
}
