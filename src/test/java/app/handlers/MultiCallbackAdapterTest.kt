/*
 * Robolectric tests for MultiCallbackAdapter, which, like the router, wraps one target with an
 * integer and serves many callback interfaces. Each test builds the adapter around a real,
 * recording or static-state target and calls one callback method directly, or drives a message
 * case through answer. It then asserts on the reply list or on the target's changed state. Success
 * replies are one-element lists, and error replies begin with the exception's simple class name.
 * Static state such as the Firebase app map and the cached payment configuration is set or cleared
 * inside the tests that depend on it.
 */
package app.handlers

import android.app.Application
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.view.ContentInfo
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputContentInfo
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import app.RecordingAuthHandler
import app.RecordingPermissionRequest
import app.answer
import app.failureTypes
import app.hostActivity
import androidx.credentials.playservices.HiddenActivity
import broadcast.Broadcaster
import cardbrands.CardBrand
import channels.CallChannel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.stripe.android.view.CardInputListener
import com.stripe.android.view.CardMultilineWidget
import events.Emitter
import firebasecore.FirebaseCoreMessages
import inputcontent.ContentInfoWrapper
import io.flutter.plugins.firebase.core.FirebaseApp
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import ks.UrlLauncherImpl
import ks.UrlLauncherMessages
import locationerrors.LocationErrorCode
import media.MediaDetails
import media.MediaPlayer
import media.PlaybackInfo
import media.TrackGroupInfo
import messaging.NotificationIntentHelper
import messaging.TopicSubscriptions
import ms.ProxyRegistrar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pathprovider.PathProviderImpl
import paymentlauncher.PaymentLauncher
import paymentlauncher.PaymentResult
import stripebridge.PaymentSheetActivity
import stripeclient.PaymentConfiguration
import stripemodule.ConfigModule
import trackselect.TrackPicker
import webviewbridge.InstanceRegistry
import webviewbridge.WebChromeClientProxy
import webviewbridge.WebStorageApi
import webviewbridge.WebViewClientProxy
import webviewbridge.WebViewSupport

@RunWith(RobolectricTestRunner::class)
class MultiCallbackAdapterTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun matchesViewsOfTheGivenClassesOnly() {
        // matches is an instance-of test against each listed class: EditText passes because it
        // extends TextView, while a plain View and null both fail.
        val filter = MultiCallbackAdapter(arrayOf<Class<*>>(TextView::class.java), 0)
        assertTrue(filter.matches(EditText(context)))
        assertFalse(filter.matches(View(context)))
        assertFalse(filter.matches(null))
    }

    @Test
    fun completeCvcMovesFocusAndNotifiesElseShowsTheErrorIcon() {
        val widget = CardMultilineWidget(context)
        var completed = 0
        widget.C = object : CardInputListener {
            override fun b() {
                completed++
            }
        }
        widget.b.setText("4242")
        // The listener is set after 4242, so only the later texts trigger it. The text 123 must
        // raise completion once, move focus, resolve the brand to Visa and clear the error flag.
        widget.e.listener = MultiCallbackAdapter(widget, 0)
        widget.e.shouldShowError = true
        widget.e.setText("123")
        assertEquals(1, completed)
        assertTrue(widget.f.isFocused)
        assertEquals(CardBrand.Visa, widget.brand)
        assertFalse(widget.e.shouldShowError)
        // Once the implicit brand is set to American Express, 124 must not complete again and the
        // icon stays off. Only the two-digit 12 turns the icon on.
        widget.b.implicitCardBrandForCbc = CardBrand.AmericanExpress
        widget.e.setText("124")
        assertEquals(1, completed)
        assertFalse(widget.c.shouldShowErrorIcon)
        widget.e.setText("12")
        assertTrue(widget.c.shouldShowErrorIcon)
    }

    @Test
    fun createGivesOneAudioCandidatePerTrack() {
        // Each support value becomes one candidate whose track is its index, so the array 4, 5
        // gives track 0 with 4 and track 1 with 5.
        val candidates = MultiCallbackAdapter(TrackPicker.Settings(), 0).create(1, TrackGroupInfo(2), intArrayOf(4, 5))
        assertEquals(listOf(0 to 4, 1 to 5), candidates.map { it.track to it.support })
    }

    @Test
    fun locationErrorIsSentToTheCallResult() {
        val errors = ArrayList<Any?>()
        MultiCallbackAdapter(CallChannel.CallResult { code, message, details -> errors.addAll(listOf(code, message, details)) }, 0)
            .onError(LocationErrorCode.errorWhileAcquiringPosition)
        // onError passes the code's name, the code's own description and null details to the call
        // result.
        assertEquals(listOf("errorWhileAcquiringPosition", LocationErrorCode.errorWhileAcquiringPosition.description(), null), errors)
    }

    @Test
    fun firebaseAppIsDeletedOnThePool() {
        FlutterFirebasePlugin.apps["old"] = FirebaseApp("old")
        // Case 18 removes the named app from the static map and replies with a one-element list
        // holding null.
        assertEquals(listOf(null), MultiCallbackAdapter(null, 18).answer(arrayListOf("old")))
        assertFalse(FlutterFirebasePlugin.apps.containsKey("old"))
    }

    @Test
    fun documentsPathAndUrlOpenedInTheApp() {
        // Case 19 replies with the path of the app's "flutter" directory.
        assertEquals(listOf(context.getDir("flutter", 0).path), MultiCallbackAdapter(PathProviderImpl(context), 19).answer(null))
        val activity = hostActivity()
        val options = UrlLauncherMessages.WebViewOptions(mapOf("Authorization" to "token"))
        val message = arrayListOf("https://example.org", false, options, UrlLauncherMessages.BrowserOptions())
        // Case 20 starts an ACTION_VIEW intent for the URL, carries the header map from the
        // web-view options as the browser-headers bundle, and replies true.
        assertEquals(listOf(true), MultiCallbackAdapter(UrlLauncherImpl(activity), 20).answer(message))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.org"), started.action to started.data)
        assertEquals("token", started.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authorization"))
    }

    @Test
    fun instanceIsDestroyedAndReleasedAuthProceedsPermissionIsDenied() {
        val registry = InstanceRegistry()
        val webView = WebViewSupport.PlatformWebView(context)
        registry.addInstance(webView, 5)
        // Case 21 destroys the web view registered under 5 and drops its strong reference from the
        // registry.
        assertEquals(listOf(null), MultiCallbackAdapter(registry, 21).answer(listOf(5L)))
        assertTrue(shadowOf(webView).wasDestroyCalled())
        assertFalse(5L in registry.strongInstances)
        val handler = RecordingAuthHandler()
        // Case 22 proceeds with the message's second and third elements as the credentials, and
        // case 23 denies the request.
        assertEquals(listOf(null), MultiCallbackAdapter(null, 22).answer(listOf(handler, "user", "secret")))
        assertEquals(listOf("user" to "secret"), handler.calls)
        val request = RecordingPermissionRequest()
        assertEquals(listOf(null), MultiCallbackAdapter(null, 23).answer(listOf(request)))
        assertEquals(listOf("deny"), request.calls)
    }

    @Test
    fun clientFlagsAndWebStorageAreSetAndAPlainClientIsAnError() {
        val chromeClient = WebChromeClientProxy.ChromeClientImpl()
        // Case 24 sets a flag that makes onShowFileChooser return true.
        assertEquals(listOf(null), MultiCallbackAdapter(null, 24).answer(listOf(chromeClient, true)))
        assertTrue(chromeClient.onShowFileChooser(null, null, null))
        val registrar = ProxyRegistrar()
        // Case 25 registers a WebStorage under the message's identifier, 9.
        assertEquals(listOf(null), MultiCallbackAdapter(WebStorageApi(registrar), 25).answer(listOf(9L)))
        assertTrue(registrar.instanceManager.getInstance(9) is WebStorage)
        val client = WebViewClientProxy.ClientImpl()
        val compatClient = WebViewClientProxy.CompatClientImpl()
        // Case 0 sets the override flag on both client kinds, so shouldOverrideUrlLoading returns
        // true. A plain WebViewClient gets an IllegalStateException error reply instead.
        MultiCallbackAdapter(null, 0).answer(listOf(client, true))
        MultiCallbackAdapter(null, 0).answer(listOf(compatClient, true))
        val request: WebResourceRequest? = null
        assertTrue(client.shouldOverrideUrlLoading(null, request) && compatClient.shouldOverrideUrlLoading(null, request))
        assertEquals("IllegalStateException", (MultiCallbackAdapter(null, 0).answer(listOf(WebViewClient(), true)) as List<*>)[0])
    }

    @Test
    fun imeContentIsReceivedByTheViewUnlessPermissionFails() {
        val view = EditText(context)
        val received = ArrayList<ContentInfo>()
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received.add(payload); null }
        val info = InputContentInfo(Uri.parse("content://images/1"), ClipDescription("image", arrayOf("image/png")), Uri.parse("https://example.org/1"))
        // On success the view receives one ContentInfo that carries the content URI as the clip
        // item, the link URI, and the input-method source, and the call returns true.
        assertTrue(MultiCallbackAdapter(view, 0).onCommitContent(ContentInfoWrapper(ContentInfoWrapper.Impl(info)), 1, null))
        assertEquals(Uri.parse("content://images/1"), received.single().clip.getItemAt(0).uri)
        assertEquals(Uri.parse("https://example.org/1"), received.single().linkUri)
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, received.single().source)
        val refused = object : ContentInfoWrapper.Impl(info) {
            override fun requestPermission() = throw SecurityException()
        }
        // If requestPermission throws SecurityException the call returns false and nothing more
        // reaches the view, so the received count stays at 1.
        assertFalse(MultiCallbackAdapter(view, 0).onCommitContent(ContentInfoWrapper(refused), 1, null))
        assertEquals(1, received.size)
    }

    @Test
    fun completedPaymentConfirmsTheFirstSecretAndOtherResultsResolveAnError() {
        val host = hostActivity()
        val resolved = ArrayList<Any?>()
        // Each sheet is added to the host's fragment manager, so the tests can check that a result
        // removes it again.
        fun sheet() = PaymentSheetActivity(PaymentLauncher(), { resolved.add(it) }, host).also {
            host.fragmentManager.beginTransaction().add(it, null).commitNow()
        }
        val completed = sheet().apply {
            paymentIntentClientSecret = "pi_secret"
            setupIntentClientSecret = "seti_secret"
        }
        // With both secrets set, Completed resolves with the payment intent, not the setup intent,
        // and with status requires_payment_method.
        MultiCallbackAdapter(completed, 0).onPaymentResult(PaymentResult.Completed)
        assertEquals(mapOf("paymentIntent" to mapOf("client_secret" to "pi_secret", "status" to "requires_payment_method")), resolved[0])
        assertFalse(completed.isAdded)
        val canceled = sheet()
        MultiCallbackAdapter(canceled, 0).onPaymentResult(PaymentResult.Canceled)
        MultiCallbackAdapter(sheet(), 0).onPaymentResult(PaymentResult.Failed(IllegalStateException("declined")))
        val errors = resolved.drop(1).map { (it as Map<*, *>)["error"] as Map<*, *> }
        // Canceled and Failed both resolve an error map, with codes Canceled and Failed; the
        // message is null for Canceled and the exception's message for Failed.
        assertEquals(listOf("Canceled" to null, "Failed" to "declined"), errors.map { it["code"] to it["message"] })
        assertFalse(canceled.isAdded)
        // Completed on a sheet that has no client secret throws.
        assertThrows(Exception::class.java) { MultiCallbackAdapter(sheet(), 0).onPaymentResult(PaymentResult.Completed) }
    }

    @Test
    fun getGivesVelocityKeyFunctionOrTheCachedOrStoredConfiguration() {
        val viewConfiguration = ViewConfiguration.get(context)
        // Case 1 gives the scaled minimum fling velocity, case 14 gives the supplied
        // configuration's publishable key, and case 15 gives the function's result.
        assertEquals(viewConfiguration.scaledMinimumFlingVelocity, MultiCallbackAdapter(viewConfiguration, 1).get())
        assertEquals("pk_key", MultiCallbackAdapter(inject.DelayedSupplier { PaymentConfiguration("pk_key", null) }, 14).get())
        assertEquals("text", MultiCallbackAdapter({ "text" }, 15).get())
        val holder = ConfigModule.ContextHolder(context)
        // With the cache cleared and nothing stored yet, get throws IllegalStateException.
        PaymentConfiguration.cached = null
        assertThrows(IllegalStateException::class.java) { MultiCallbackAdapter(holder, 0).get() }
        PaymentConfiguration.init(context, "pk_stored", "acct_1")
        // Clearing the cache again after init forces the next get to load the stored values.
        PaymentConfiguration.cached = null
        val stored = MultiCallbackAdapter(holder, 0).get() as PaymentConfiguration
        assertEquals("pk_stored" to "acct_1", stored.publishableKey to stored.stripeAccountId)
        // A second get returns the very same instance, which shows that the loaded configuration
        // was cached.
        assertSame(stored, MultiCallbackAdapter(holder, 0).get())
    }

    @Test
    fun listenersGetMediaDetailsAndPlaybackInfoAndOnlyABroadcasterHandlesEvents() {
        val details = MediaDetails()
        val info = PlaybackInfo()
        val seen = ArrayList<Any>()
        val listener = object : MediaPlayer.Listener {
            override fun onMediaDetailsChanged(details: MediaDetails) {
                seen.add(details)
            }

            override fun onPlaybackInfoChanged(info: PlaybackInfo) {
                seen.add(info)
            }
        }
        // Case 4 passes the details to onMediaDetailsChanged and case 5 passes the info to
        // onPlaybackInfoChanged, in call order.
        MultiCallbackAdapter(details, 4).invoke(listener)
        MultiCallbackAdapter(info, 5).invoke(listener)
        assertEquals(listOf(details, info), seen)
        MultiCallbackAdapter(Broadcaster(), 0).handleEvent(Emitter())
        // handleEvent works for a Broadcaster target; any other target raises ClassCastException.
        assertThrows(ClassCastException::class.java) { MultiCallbackAdapter(Any(), 0).handleEvent(Emitter()) }
    }

    @Test
    fun inverseCurveOnBothSidesOfTheThreshold() {
        // Worked values: 0.09 lies above the threshold of 0.05 yet gives 0.09 / 4.5 = 0.02. Both
        // 0.225, which equals 0.05 × 4.5, and 0.25 use (√x − 0.1) / 0.9; for 0.25 that is (0.5 −
        // 0.1) / 0.9 ≈ 0.4444.
        val curve = MultiCallbackAdapter(CurveParameters(0.05, 4.5, 2.0, 0.1, 0.9), 0)
        assertEquals(0.4444, curve.evaluateCurve(0.25), 1e-4)
        assertEquals((Math.sqrt(0.225) - 0.1) / 0.9, curve.evaluateCurve(0.225), 1e-9)
        assertEquals(0.02, curve.evaluateCurve(0.09), 1e-9)
    }

    @Test
    fun notificationIntentIsProcessedAndOtherTasksAreForwarded() {
        val intent = Intent().putExtra("google.message_id", "m1").putExtra("topic", "news")
        // An intent target records the message identifier and its extras even when the task has
        // failed.
        MultiCallbackAdapter(intent, 0).onComplete(Tasks.forException(Exception()))
        assertEquals("m1" to "news", NotificationIntentHelper.messageId to NotificationIntentHelper.data!!.getString("topic"))
        val outcomes = ArrayList<Any?>()
        val result = object : FirebaseCoreMessages.TaskResult {
            override fun success(result: Any?) {
                outcomes.add(result)
            }

            override fun error(error: Throwable?) {
                outcomes.add(error)
            }
        }
        val failure = Exception()
        // With 1, a TaskResult target gets success with the task's result, or error with the
        // task's very exception.
        MultiCallbackAdapter(result, 1).onComplete(Tasks.forResult("done"))
        MultiCallbackAdapter(result, 1).onComplete(Tasks.forException(failure))
        assertEquals(listOf("done", failure), outcomes)
    }

    @Test
    fun failuresGoToTheCredentialActivityTheLocationListenerOrTheTask() {
        val activity = Robolectric.buildActivity(HiddenActivity::class.java).setup().get()
        val types = failureTypes(activity)
        // Case 3 maps NETWORK_ERROR to GET_INTERRUPTED and DEVELOPER_ERROR to GET_NO_CREDENTIALS.
        MultiCallbackAdapter(activity, 3).onFailure(ApiException(Status(CommonStatusCodes.NETWORK_ERROR)))
        MultiCallbackAdapter(activity, 3).onFailure(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR)))
        assertEquals(listOf("GET_INTERRUPTED", "GET_NO_CREDENTIALS"), types)
        val codes = ArrayList<LocationErrorCode>()
        // Case 9 reports errorWhileAcquiringPosition to the listener. A null target must not throw
        // and records nothing.
        MultiCallbackAdapter(locationerrors.PositionErrorListener { codes.add(it) }, 9).onFailure(Exception())
        MultiCallbackAdapter(null, 9).onFailure(Exception())
        assertEquals(listOf(LocationErrorCode.errorWhileAcquiringPosition), codes)
        val source = TaskCompletionSource<Any?>()
        val failure = Exception()
        // Case 0 with a completion source fails its task with the very same exception.
        MultiCallbackAdapter(source, 0).onFailure(failure)
        assertSame(failure, source.task.exception)
    }

    @Test
    fun topicUnsubscribeIsQueuedBeforeTheSync() {
        val subscriptions = TopicSubscriptions().apply { topics.add("news") }
        // then must return a successful task and leave "news" removed from the topic set.
        val task = MultiCallbackAdapter("news", 0).then(subscriptions)
        assertTrue(task.isSuccessful)
        assertFalse("news" in subscriptions.topics)
    }
}
