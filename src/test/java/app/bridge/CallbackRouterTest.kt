/*
 * Robolectric tests for CallbackRouter, which wraps one target together with an integer and is
 * then used through many different callback methods. Each test builds a fresh router around a real
 * or recording target and calls one callback method, or drives a message case through answer, then
 * checks the effect on the target. A message reply is a list: a single element holding the result
 * on success, or an error list that begins with a code string and continues with a message and
 * details. Some targets keep static state, which the tests set or reset before use.
 */
package app.bridge

import ac.SqliteEventStore
import android.app.Application
import android.database.DatabaseUtils
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.View
import android.webkit.RoboCookieManager
import android.webkit.WebView
import app.RecordingAuthHandler
import app.RecordingPermissionRequest
import app.answer
import app.failureTypes
import app.hostActivity
import androidx.credentials.playservices.HiddenActivity
import c5.PlayerCore
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.stripe.android.view.CardInputListener
import com.stripe.android.view.n_2
import fs.ClusterItem
import fs.ClusterTapHandler
import fs.MapsMessages
import fs.RendererInitializer
import hg.Connector
import hh.ValueProvider
import ii.MarkerCluster
import io.flutter.plugins.firebase.core.FirebaseApp
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.IOException
import ki.ClusterMarkerRenderer
import ks.UrlLauncherImpl
import media.MediaPlayer
import ms.FlutterAssetManager
import ms.ListenerProxyApi
import ms.ProxyRegistrar
import ms.ViewPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rd.MapMarker
import stripeclient.PaymentConfiguration
import v4.EventFlags
import vf.EventRelay
import vg.ConnectorHolder
import y6.Signal
import zb.PendingWorkLoader

@RunWith(RobolectricTestRunner::class)
class CallbackRouterTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun acceptHandsTheSignalToTheRelaysReceiver() {
        val signal = Signal()
        var received: Signal? = null
        // accept must hand over the very same Signal instance rather than a copy, which assertSame
        // checks.
        CallbackRouter(EventRelay.Receiver { received = it }, 0).accept(signal)
        assertSame(signal, received)
    }

    @Test
    fun applyClearsDroppedEventsAndSetsTheUploadTimeFromTheClock() {
        var now = 1L
        // The store reads the clock through this lambda, so changing now later controls the time
        // that apply records.
        val store = SqliteEventStore { now }
        val database = store.database
        database.execSQL("INSERT INTO log_event_dropped VALUES (?, ?)", arrayOf("source", 3))
        // Moving the clock after the insert shows that apply reads the time when it runs: 42 is
        // stored, not 1.
        now = 42
        // apply returns null; the dropped-event rows must be gone and the upload time must be set.
        assertNull(CallbackRouter(store, 0).apply(database))
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "log_event_dropped"))
        assertEquals(42, DatabaseUtils.longForQuery(database, "SELECT last_metrics_upload_ms FROM global_log_event_state", null))
    }

    @Test
    fun postalCodeListenerFiresOnlyWhenTheFieldIsEnabledAndComplete() {
        val widget = n_2(context)
        var fired = 0
        widget.B = object : CardInputListener {
            override fun c() {
                fired++
            }
        }
        // Of the three texts below, only 12345, set while the field is still enabled, may raise
        // the count. The shorter 1234 and the later 54321 entered after disabling must not.
        widget.z.listener = CallbackRouter(widget, 0)
        widget.z.setText("1234")
        widget.z.setText("12345")
        widget.z.isEnabled = false
        widget.z.setText("54321")
        assertEquals(1, fired)
    }

    @Test
    fun onCompleteConnectsTheProvidedConnectorAndNullClearsIt() {
        val holder = ConnectorHolder()
        val connector = Connector()
        // onComplete takes the provider's value, stores it in the holder and connects it. A
        // provider returning null clears the holder instead.
        CallbackRouter(holder, 0).onComplete(ValueProvider { connector })
        assertSame(connector, holder.connector)
        assertTrue(connector.connected)
        CallbackRouter(holder, 0).onComplete(ValueProvider { null })
        assertNull(holder.connector)
    }

    @Test
    fun dataCollectionIsSetOnThePoolAndAnUnknownAppIsAnError() {
        // The apps map is static, so the test registers "app" itself before sending case 20.
        FlutterFirebasePlugin.apps["app"] = FirebaseApp("app")
        // A success reply is a one-element list holding null, and the flag must be set on the
        // registered app.
        assertEquals(listOf(null), CallbackRouter(Any(), 20).answer(arrayListOf("app", true)))
        assertEquals(true, FlutterFirebasePlugin.apps["app"]!!.automaticDataCollectionEnabled)
        // An unknown app name gives an error reply whose first element is the exception's simple
        // class name.
        assertEquals("IllegalStateException", (CallbackRouter(Any(), 20).answer(arrayListOf("none", true)) as List<*>)[0])
    }

    @Test
    fun rendererIsInitialisedOnce() {
        // Clears static state left by other tests so that the first call counts as the first
        // initialization.
        RendererInitializer.pendingReply = null
        val initializer = RendererInitializer(context)
        assertEquals(listOf(MapsMessages.RendererKind.LATEST), CallbackRouter(initializer, 21).answer(arrayListOf(MapsMessages.RendererKind.LATEST)))
        assertTrue(initializer.initialized)
        // A second call gives the error list of code, message and null details, even though the
        // requested kind is null.
        assertEquals(
            listOf("Renderer already initialized", "Renderer initialization called multiple times", null),
            CallbackRouter(initializer, 21).answer(arrayListOf(null))
        )
    }

    @Test
    fun urlIsOpenedWithHeadersFalseWithoutAHandlerAndAnErrorWithoutAnActivity() {
        val activity = hostActivity()
        val message = arrayListOf("https://example.org", mapOf("Authorization" to "token"))
        // With an activity present, case 22 starts a view intent for the URL, carries the header
        // map as the browser-headers bundle, and replies true.
        assertEquals(listOf(true), CallbackRouter(UrlLauncherImpl(activity), 22).answer(message))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://example.org"), started.data)
        assertEquals("token", started.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authorization"))
        // Once Robolectric checks activities, an intent that no activity resolves fails to start,
        // so the same message now gets the reply false.
        shadowOf(context).checkActivities(true)
        assertEquals(listOf(false), CallbackRouter(UrlLauncherImpl(activity), 22).answer(message))
        assertEquals(
            listOf("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null),
            CallbackRouter(UrlLauncherImpl(null), 22).answer(message)
        )
    }

    @Test
    fun cookiesAuthAndPermissionCallsReachTheWebView() {
        val accepted = ArrayList<Any?>()
        val cookies = object : RoboCookieManager() {
            override fun setAcceptThirdPartyCookies(webview: WebView?, accept: Boolean) {
                accepted.add(webview to accept)
            }
        }
        val webView = WebView(context)
        // Case 24 reads the cookie manager, the web view and the flag from the message and calls
        // setAcceptThirdPartyCookies with the last two.
        assertEquals(listOf(null), CallbackRouter(Any(), 24).answer(listOf(cookies, webView, true)))
        assertEquals(listOf(webView to true), accepted)
        val handler = RecordingAuthHandler()
        // Case 27 cancels the auth request, and case 28 grants exactly the resources listed in the
        // message's second element.
        assertEquals(listOf(null), CallbackRouter(Any(), 27).answer(listOf(handler)))
        assertEquals(listOf("cancel"), handler.calls)
        val request = RecordingPermissionRequest()
        assertEquals(listOf(null), CallbackRouter(Any(), 28).answer(listOf(request, listOf("camera"))))
        assertEquals(listOf("camera"), request.calls)
    }

    @Test
    fun listenerInstanceAssetPathAndScrollPosition() {
        val registrar = ProxyRegistrar()
        val api = ListenerProxyApi(registrar)
        // Case 25 creates a new instance bound to api and registers it under the identifier 7 from
        // the message.
        assertEquals(listOf(null), CallbackRouter(api, 25).answer(listOf(7L)))
        assertSame(api, (registrar.instanceManager.getInstance(7) as ListenerProxyApi.Impl).api)
        // Case 26 puts flutter_assets/ in front of the asset name. Case 0 with a view replies with
        // its scroll offsets, so scrollTo(3, 4) must come back as x 3 and y 4.
        assertEquals(listOf("flutter_assets/logo.png"), CallbackRouter(Any(), 26).answer(listOf(FlutterAssetManager(), "logo.png")))
        val view = View(context).apply { scrollTo(3, 4) }
        val point = (CallbackRouter(Any(), 0).answer(listOf(view)) as List<*>)[0] as ViewPoint
        assertEquals(3 to 4, point.x to point.y)
    }

    @Test
    fun playerListenersAreToldOfFlushesAndTheCurrentState() {
        val events = ArrayList<Any>()
        val listener = object : MediaPlayer.Listener {
            override fun onEventsFlushed() {
                events.add("flushed")
            }

            override fun onPlayerStateChanged(state: Int) {
                events.add(state)
            }
        }
        val router = CallbackRouter(PlayerCore.StateListener(PlayerCore().apply { currentState = 3 }), 0)
        // The order matters: onReply must reach the listener as a flush, and invoke must then pass
        // the core's current state, 3.
        router.onReply(listener, EventFlags())
        router.invoke(listener)
        assertEquals(listOf("flushed", 3), events)
    }

    @Test
    fun getGivesThePublishableKeyAndExecuteReschedulesEveryContext() {
        val configuration = PaymentConfiguration("pk_test", null)
        // get reads the publishable key from the configuration that the instance source supplies.
        assertEquals("pk_test", CallbackRouter(bt.InstanceSource { configuration }, 0).get())
        val scheduled = ArrayList<Any?>()
        // execute must schedule every context the loader returns, each with attempt number 1, in
        // the order given.
        CallbackRouter(PendingWorkLoader({ listOf("a", "b") }, { context, attempt -> scheduled.add(context to attempt) }), 0).execute()
        assertEquals(listOf("a" to 1, "b" to 1), scheduled)
    }

    @Test
    fun credentialSaveFailureIsInterruptedOnlyForRetryableStatusCodes() {
        val activity = Robolectric.buildActivity(HiddenActivity::class.java).setup().get()
        val types = failureTypes(activity)
        // Only a retryable status such as TIMEOUT maps to CREATE_INTERRUPTED. DEVELOPER_ERROR and
        // an exception that is not an ApiException both give CREATE_UNKNOWN, and every failure
        // finishes the activity.
        CallbackRouter(activity, 0).onFailure(ApiException(Status(CommonStatusCodes.TIMEOUT)))
        CallbackRouter(activity, 0).onFailure(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR)))
        CallbackRouter(activity, 0).onFailure(IllegalStateException())
        assertEquals(listOf("CREATE_INTERRUPTED", "CREATE_UNKNOWN", "CREATE_UNKNOWN"), types)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onSuccessCallsTheFunctionTellsTheLocationOrCompletesTheTask() {
        val seen = ArrayList<Any?>()
        // The same onSuccess call fans out on the target: a function is called with the value, and
        // with 7 a location handler is given the location.
        CallbackRouter({ value: Any? -> seen.add(value) }, 0).onSuccess("value")
        val location = Location("gps")
        CallbackRouter(u8.LocationUpdateHandler { seen.add(it) }, 7).onSuccess(location)
        assertEquals(listOf("value", location), seen)
        val source = TaskCompletionSource<Any?>()
        // With 1, a task completion source is completed with the value itself, so the task's
        // result is the very same map.
        CallbackRouter(source, 1).onSuccess(mapOf("k" to "v"))
        assertEquals(mapOf("k" to "v"), source.task.result)
    }

    @Test
    fun thenReadsTheTokenAndTurnsOtherResponsesIntoIOExceptions() {
        fun token(response: Bundle?) = CallbackRouter(Any(), 0).then(Tasks.forResult<Any?>(response))
        fun bundle(key: String, value: String) = Bundle().apply { putString(key, value) }
        // A registration_id value is returned as the token, and an unregistered value is also
        // returned unchanged.
        assertEquals("token", token(bundle("registration_id", "token")))
        assertEquals("gone", token(bundle("unregistered", "gone")))
        // Error RST becomes INSTANCE_ID_RESET, while any other error text passes through
        // unchanged. An empty bundle and a null response both become SERVICE_NOT_AVAILABLE, and
        // each of these is thrown as an IOException.
        val failures = listOf(bundle("error", "RST") to "INSTANCE_ID_RESET", bundle("error", "TOO_MANY") to "TOO_MANY", Bundle() to "SERVICE_NOT_AVAILABLE", null to "SERVICE_NOT_AVAILABLE")
        for ((response, message) in failures) {
            assertEquals(message, assertThrows(IOException::class.java) { token(response) }.message)
        }
    }

    @Test
    fun clusterTapIsSentOnTheSuffixedChannelAndNeverConsumed() {
        val sent = ArrayList<Pair<String, Any?>>()
        val renderer = ClusterMarkerRenderer()
        // The callback API appends "_1" to the channel name, and sending only records the channel
        // and message.
        renderer.clusterTapListener = ClusterTapHandler(MapsMessages.CallbackApi({ channel, message, _ -> sent.add(channel to message) }, "_1"))
        val marker = MapMarker("m1")
        val lone = MapMarker("m2")
        renderer.markerCache.clusterByMarker[marker] = MarkerCluster(listOf(ClusterItem("manager", "m1"), ClusterItem("manager", "m3")))
        // A marker whose cluster has no items must send nothing, so only one send is expected
        // below.
        renderer.markerCache.clusterByMarker[lone] = MarkerCluster(emptyList())
        // onTap returns false in both cases, so the tap is never reported as consumed.
        assertFalse(CallbackRouter(renderer, 0).onTap(marker))
        assertFalse(CallbackRouter(renderer, 0).onTap(lone))
        val channel = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onClusterTap_1"
        // The message is a list holding one entry: the manager identifier followed by the
        // identifiers of every item in the cluster, in order.
        assertEquals(listOf(channel to listOf(listOf("manager", listOf("m1", "m3")))), sent)
    }
}
