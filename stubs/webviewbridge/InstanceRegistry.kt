// Stand-in for the Flutter web view plugin's instance manager, clients and web storage API.
package webviewbridge

import android.content.Context
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference
import ms.ProxyRegistrar

class InstanceRegistry {
    val strongInstances = HashMap<Long, Any>()
    private val weakInstances = HashMap<Long, WeakReference<Any>>()
    var finalizerStopped = false

    /**
     * A repeated or negative id just overwrites here, while the plugin's instance manager throws
     * IllegalArgumentException for either.
     */
    fun addInstance(instance: Any, id: Long) {
        weakInstances[id] = WeakReference(instance)
        strongInstances[id] = instance
    }

    fun addDartCreatedInstance(instance: Any, id: Long) = addInstance(instance, id)

    fun getInstance(id: Long) = weakInstances[id]?.get()

    fun logIfFinalizerStopped() {
        if (finalizerStopped) Log.w("InstanceRegistry", "The registry was used after its finalizer was stopped.")
    }
}

class WebStorageApi(val registrar: ProxyRegistrar)

class WebChromeClientProxy {
    class ChromeClientImpl : WebChromeClient() {
        var synchronousReturnValue = false

        override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<android.net.Uri>>?, params: FileChooserParams?) = synchronousReturnValue
    }
}

class WebViewClientProxy {
    class ClientImpl : WebViewClient() {
        var returnValueForShouldOverrideUrlLoading = false

        /**
         * This only returns the fixed value, while the plugin's client also forwards the request
         * to Dart.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = returnValueForShouldOverrideUrlLoading
    }

    class CompatClientImpl : WebViewClient() {
        var returnValueForShouldOverrideUrlLoading = false

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = returnValueForShouldOverrideUrlLoading
    }
}

class WebViewSupport {
    interface Destroyable {
        fun destroy()
    }

    class PlatformWebView(context: Context) : WebView(context), Destroyable
}
