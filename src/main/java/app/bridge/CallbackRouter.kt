/*
 * Adapts one object to many callback interfaces: each interface method casts the stored target
 * (and often its argument) to the one type that method needs, so an instance only works through
 * the interfaces that match what it was built with, and a mismatch fails with ClassCastException.
 * The kind field matters only in onMessage and onSuccess, where it picks which branch runs. Most
 * onMessage branches decode a positional argument list, do one platform call and answer through
 * reply with a list. That list is either the single result, with null for void calls, or the list
 * SharedUtils.wrapError builds from a thrown exception.
 */
package app.bridge

import ac.SqliteEventStore
import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.credentials.playservices.HiddenActivity
import bc.SyncGuard
import bt.InstanceSource
import c5.MessageTarget
import c5.PlayerCore
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.stripe.android.view.StripeEditText
import com.stripe.android.view.n_2
import common.SharedUtils
import credentials.CredentialErrorCodes
import firebasecore.FirebaseCoreHost
import firebasecore.FirebaseCoreMessages
import fs.ClusterItem
import fs.ClusterReply
import fs.ClusterTapHandler
import fs.Convert
import fs.MapsMessages
import fs.RendererInitializer
import fs.RendererReply
import fs.ReplyRouter
import hg.Connector
import hh.DeferredValue
import hh.ValueProvider
import ii.MarkerCluster
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.IOException
import java.util.Collections
import ki.ClusterMarkerRenderer
import ks.UrlLauncherImpl
import ks.UrlLauncherMessages
import ls.ResultChannel
import media.MediaPlayer
import ms.FlutterAssetManager
import ms.ListenerProxyApi
import ms.ProxyRegistrar
import ms.ViewPoint
import o3.ResultCallback
import pd.MapHandle
import pd.MapsSetup
import rd.MapMarker
import runners.IndexedRunnable
import stripeclient.PaymentConfiguration
import tr.PluginBinding
import u8.LocationUpdateHandler
import ur.MessageChannel
import ur.Reply
import v4.EventFlags
import vf.EventRelay
import vg.ConnectorHolder
import y4.ListenerNotifier
import y4.ValueConsumer
import y6.Signal
import zb.PendingWorkLoader

/**
 * target's required type depends on which interface method is called and, for onMessage and
 * onSuccess, on kind; nothing checks the pairing at construction.
 */
class CallbackRouter(val target: Any, val kind: Int) :
    OnSuccessListener<Any?>,
    OnFailureListener,
    ListenerNotifier.FlushEvent<Any?>,
    ListenerNotifier.Event<Any?>,
    MessageTarget.Handler,
    ValueConsumer,
    SyncGuard.Section<Any?>,
    SqliteEventStore.Operation<Any?, Any?>,
    ResultCallback,
    DeferredValue.Handler<Any?>,
    Continuation<Any?, Any?>,
    MapHandle.MarkerTapListener,
    InstanceSource<Any?>,
    StripeEditText.a_2,
    PluginBinding.Listener,
    MessageChannel.Handler<Any?>,
    ResultChannel.Callback {

    /**
     * Both casts are unchecked, so a non-Receiver target or a non-Signal value throws here.
     */
    override fun accept(value: Any?) {
        (target as EventRelay.Receiver).receive(value as Signal)
    }

    /**
     * Runs inside a database operation supplied by SqliteEventStore and returns null because the
     * interface demands a result.
     */
    override fun apply(value: Any?): Any? {
        val store = target as SqliteEventStore
        val database = value as SQLiteDatabase
        // Clears every dropped-event row before stamping the upload time, so the two statements
        // reset the counters together.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The clock value is concatenated into the SQL text, e.g. a time of 5000 yields "... SET
        // last_metrics_upload_ms=5000".
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time()).execute()
        return null
    }

    /**
     * text is not read; the method acts only when z is enabled and z.e() returns true, and B being
     * null makes it a no-op.
     */
    override fun b(text: String) {
        val widget = target as n_2

        val postalCodeField = widget.z

        if (postalCodeField.isEnabled && postalCodeField.e()) {
            widget.B?.c()
        }
    }

    /**
     * Locking on holder makes storing the connector and calling connect one step for any other
     * code that also locks on holder.
     */
    override fun onComplete(provider: ValueProvider<Any?>) {
        val holder = target as ConnectorHolder

        synchronized(holder) {
            // provider.get() may give null; holder.connector is then cleared and connect is
            // skipped.
            val connector = provider.get() as Connector?
            holder.connector = connector
            connector?.connect()
        }
    }

    override fun onMessage(message: Any?, reply: Reply) {
        when (kind) {
            // args[0] is the app name and args[1] a nullable flag; no reply is sent directly in
            // this branch.
            20 -> {
                val wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val appName = args[0] as String
                val enabled = args[1] as Boolean?
                val result = FirebaseCoreMessages.HostApi.ReplyForwarder(wrapped, reply)
                val taskCompletionSource = TaskCompletionSource<Any?>()
                // The work is queued on the plugin's cached thread pool, and the same completion
                // source is handed to FirebaseCoreHost.listenToResponse together with the
                // forwarder wrapping reply.
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    IndexedRunnable(appName, enabled, taskCompletionSource, 7)
                )
                FirebaseCoreHost.listenToResponse(taskCompletionSource, result)
            }
            21 -> {
                val wrapped = ArrayList<Any?>()
                val rendererKind = (message as ArrayList<*>)[0] as MapsMessages.RendererKind?
                val result = RendererReply(wrapped, reply)
                val initializer = target as RendererInitializer
                // pendingReply is shared through RendererInitializer rather than held per
                // instance, so a second call made while a first is still pending also takes the
                // error path.
                if (!initializer.initialized && RendererInitializer.pendingReply == null) {
                    // The reply is kept instead of answered here.
                    RendererInitializer.pendingReply = result
                    // First kind maps to renderer 1, second to renderer 2, anything else to the default
                    val renderer = when (rendererKind?.ordinal) {
                        // A null rendererKind gives a null ordinal, matches neither branch and
                        // selects 0.
                        0 -> 1
                        1 -> 2
                        else -> 0
                    }
                    MapsSetup.initialize(initializer.context, renderer, initializer)
                } else {
                    result.error(
                        MapsMessages.ChannelError(
                            "Renderer already initialized",
                            "Renderer initialization called multiple times",
                            null
                        )
                    )
                }
            }
            22 -> {
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                // The casts of message happen before the try, so a malformed argument list throws
                // out of onMessage instead of producing an error reply.
                val url = args[0] as String
                val headers = args[1] as Map<*, *>
                try {
                    val launcher = target as UrlLauncherImpl
                    if (launcher.activity == null) {
                        // A missing activity is reported through the outer catch as a wrapped
                        // error, not as false.
                        throw UrlLauncherMessages.NoActivityError()
                    }
                    // headers is converted to a Bundle and attached under the browser's
                    // extra-headers key.
                    val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                        .putExtra("com.android.browser.headers", UrlLauncherImpl.headersBundle(headers))
                    // Only ActivityNotFoundException becomes false; any other failure from
                    // startActivity reaches the outer catch and replaces wrapped.
                    val opened = try {
                        launcher.activity!!.startActivity(intent)
                        true
                    } catch (exception: ActivityNotFoundException) {
                        false
                    }
                    // A successful launch replies [true], an unhandled URL replies [false].
                    wrapped.add(0, opened)
                } catch (exception: Throwable) {
                    wrapped = SharedUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            24 -> {
                val args = message as List<Any?>
                val cookieManager = args[0] as CookieManager
                val webView = args[1] as WebView
                val setAcceptThirdPartyCookies = args[2] as Boolean
                val result: List<Any?> = try {
                    // Success replies [null]; an exception from the CookieManager replies with the
                    // wrapped error.
                    cookieManager.setAcceptThirdPartyCookies(webView, setAcceptThirdPartyCookies)
                    listOf(null)
                } catch (exception: Throwable) {
                    SharedUtils.wrapError(exception)
                }
                reply.reply(result)
            }
            25 -> {
                val api = target as ListenerProxyApi
                // The identifier comes from the Dart side as a Long and becomes the key under
                // which the new Impl is registered.
                val identifier = (message as List<Any?>)[0] as Long
                val result: List<Any?> = try {
                    // registrar must be a ProxyRegistrar; a failed cast is caught and replied as
                    // an error.
                    val instanceManager = (api.registrar as ProxyRegistrar).instanceManager
                    instanceManager.addDartCreatedInstance(ListenerProxyApi.Impl(api), identifier)
                    listOf(null)
                } catch (exception: Throwable) {
                    SharedUtils.wrapError(exception)
                }
                reply.reply(result)
            }
            26 -> {
                val args = message as List<Any?>
                val assetManager = args[0] as FlutterAssetManager
                val name = args[1] as String
                val result: List<Any?> = try {
                    // Replies with a one-element list holding whatever lookupAssetPath returns for
                    // name.
                    listOf(assetManager.lookupAssetPath(name))
                } catch (exception: Throwable) {
                    SharedUtils.wrapError(exception)
                }
                reply.reply(result)
            }
            27 -> {
                val handler = (message as List<Any?>)[0] as HttpAuthHandler
                val result: List<Any?> = try {
                    handler.cancel()
                    listOf(null)
                } catch (exception: Throwable) {
                    SharedUtils.wrapError(exception)
                }
                reply.reply(result)
            }
            28 -> {
                val args = message as List<Any?>
                val request = args[0] as PermissionRequest
                val resources = args[1] as List<String>
                val result: List<Any?> = try {
                    // The Kotlin list is copied to an array because PermissionRequest.grant takes
                    // String[].
                    request.grant(resources.toTypedArray())
                    listOf(null)
                } catch (exception: Throwable) {
                    SharedUtils.wrapError(exception)
                }
                reply.reply(result)
            }
            else -> {
                // Every kind not listed above, such as 23 or 0, lands here; a view scrolled to (0,
                // 120) replies [ViewPoint(0, 120)].
                val view = (message as List<Any?>)[0] as View
                val result: List<Any?> = try {
                    listOf(ViewPoint(view.scrollX, view.scrollY))
                } catch (exception: Throwable) {
                    SharedUtils.wrapError(exception)
                }
                reply.reply(result)
            }
        }
    }

    /**
     * flags is ignored; every flush simply notifies the listener.
     */
    override fun onReply(listener: Any?, flags: EventFlags) {
        (listener as MediaPlayer.Listener).onEventsFlushed()
    }

    /**
     * Reads the wrapped source on each call, so the returned key follows whatever configuration
     * that source currently yields.
     */
    override fun get(): Any? {
        val configurationSource = target as InstanceSource<*>

        return (configurationSource.get() as PaymentConfiguration).publishableKey
    }

    override fun execute(): Any? {
        val loader = target as PendingWorkLoader
        // Every loaded context is passed to the scheduler with the same argument 1; an empty store
        // schedules nothing.
        for (context in loader.store.loadContexts()) {
            loader.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun invoke(listener: Any?) {
        // Reports the owner's state at the time of the call rather than a value captured earlier.
        val stateListener = target as PlayerCore.StateListener
        (listener as MediaPlayer.Listener).onPlayerStateChanged(stateListener.owner.currentState)
    }

    /**
     * Only ApiExceptions whose status code is in interruptedCodes count as interrupted. Every other
     * failure, including non-API exceptions, maps to CREATE_UNKNOWN.
     */
    override fun onFailure(exception: Exception) {
        // exception.message may be null, in which case the reported text ends in "null".
        val activity = target as HiddenActivity

        val errorName = if (exception is ApiException && CredentialErrorCodes.interruptedCodes.contains(exception.statusCode)) {
            "CREATE_INTERRUPTED"
        } else {
            "CREATE_UNKNOWN"
        }

        // activity.resultReceiver must be set by now, or this throws.
        activity.reportFailure(activity.resultReceiver!!, errorName, "During save password, found password failure response from one tap " + exception.message)
    }

    override fun onSuccess(obj: Any?) {
        when (kind) {
            // Kind 0 treats target as a one-argument function and discards its return value.
            0 -> (target as (Any?) -> Any?)(obj)
            7 -> (target as LocationUpdateHandler).onLocation(obj as Location)
            else -> (target as TaskCompletionSource<Any?>).setResult(obj as Map<*, *>)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // getResult rethrows an IOException from a failed task directly; any other task failure is
        // thrown by getResult itself.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result != null) {
            // Keys are tried in order registration_id, then unregistered, then error; a bundle
            // holding only unregistered = "x" returns "x".
            var token = result.getString("registration_id")
            if (token == null) {
                token = result.getString("unregistered")
                if (token == null) {
                    val err = result.getString("error")
                    // The literal "RST" is the one error value given its own message; any other
                    // non-null error is thrown with its own text.
                    if ("RST" == err) {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (err != null) {
                        throw IOException(err)
                    }
                    // A bundle with none of the three keys is logged with a stack trace before
                    // failing.
                    Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
            return token
        }
        // A null bundle also fails with SERVICE_NOT_AVAILABLE.
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun onTap(marker: MapMarker): Boolean {
        val renderer = target as ClusterMarkerRenderer

        val tapListener = renderer.clusterTapListener
        if (tapListener != null) {
            // A marker absent from clusterByMarker gives null, and the cast to MarkerCluster then
            // throws.
            val cluster = renderer.markerCache.clusterByMarker[marker] as MarkerCluster
            val handler = tapListener as ClusterTapHandler

            // Empty clusters send nothing, which also keeps the [0] index below in range.
            if (cluster.size() > 0) {
                val firstItem = (cluster.items() as Collection<ClusterItem>).toTypedArray()[0]
                // Only the first item is read, to obtain the cluster manager id; the whole cluster
                // is converted into the message.
                val clusterData = Convert.clusterToMessage(firstItem.clusterManagerId, cluster)
                val noOpReply = ClusterReply()
                val callbackApi = handler.callbackApi
                // The suffix keeps the channel name specific to this callback API instance.
                val channelName =
                    "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onClusterTap" + callbackApi.suffix
                val channel = MessageChannel<Any?>(
                    callbackApi.messenger,
                    channelName,
                    MapsMessages.MapsCodec.instance,
                    null
                )
                channel.send(
                    ArrayList(Collections.singletonList(clusterData)),
                    ReplyRouter(noOpReply, channelName, 2)
                )
            }
        }
        // Returns false in every path, whether or not a message was sent.
        return false
    }
}
