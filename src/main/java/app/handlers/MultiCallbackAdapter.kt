/*
 * Bundles many unrelated callback interfaces into one class. The constructor's kind number picks
 * the branch in the methods that switch on it, and receiver holds the object that branch casts and
 * acts on. Methods that ignore kind cast receiver to one fixed type, so a receiver of the wrong
 * type fails with ClassCastException at the first cast. Each onMessage branch reads a positional
 * argument list, makes one platform call and replies with a one-element result list or
 * SharedUtils.wrapError's list; kind 18 is the exception and sends no reply itself. The other
 * methods pass results on to task sources, result channels, media listeners, content receivers or
 * the payment launcher.
 */
package app.handlers

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import android.webkit.WebStorage
import android.webkit.WebViewClient

import androidx.credentials.playservices.HiddenActivity

import bridge.ResultMap

import broadcast.Broadcaster

import cardbrands.CardBrand

import channels.CallChannel
import channels.MessageChannel
import channels.Reply

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText

import common.SharedUtils

import credentials.CredentialErrorCodes

import errors.MathUtils

import eventbus.EventBus

import events.Emitter

import firebasecore.FirebaseCoreHost
import firebasecore.FirebaseCoreMessages

import immutables.ImmutableSequence
import immutables.RegularSequence

import inject.DelayedSupplier

import inputcontent.ContentInfoWrapper
import inputcontent.InputContentCommitter

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.io.File

import ks.UrlLauncherImpl
import ks.UrlLauncherMessages

import listeners.ListenerList

import locationerrors.LocationErrorCode
import locationerrors.PositionErrorListener

import media.MediaDetails
import media.MediaPlayer
import media.PlaybackInfo
import media.TrackGroupInfo

import messaging.NotificationIntentHelper
import messaging.TopicChange
import messaging.TopicSubscriptions

import pathprovider.PathMessages
import pathprovider.PathProviderImpl

import paymentlauncher.PaymentLauncherHost
import paymentlauncher.PaymentResult

import routing.EventRouter

import runners.IndexedRunnable

import stripebridge.PaymentIntentCallback
import stripebridge.PaymentSheetActivity
import stripebridge.SetupIntentCallback

import stripeclient.PaymentConfiguration
import stripeclient.PaymentIntentParams
import stripeclient.SetupIntentParams

import stripemodule.ConfigModule

import trackselect.TrackPicker

import viewcompat.ContentPayload
import viewcompat.ViewContentHelper

import viewmatch.ViewFilter

import webviewbridge.InstanceRegistry
import webviewbridge.WebChromeClientProxy
import webviewbridge.WebStorageApi
import webviewbridge.WebViewClientProxy
import webviewbridge.WebViewSupport

/**
 * Shared callback object: [kind] selects the behaviour and [receiver] holds the captured state.
 */
@Suppress("UNCHECKED_CAST")
class MultiCallbackAdapter(val receiver: Any?, val kind: Int) : Curve, InputContentCommitter, OnFailureListener,
    ListenerList.Function1Adapter, ViewFilter.ClassLookup, TrackPicker.Candidate.Factory, PositionErrorListener,
    SuccessContinuation<Any?, Void>, EventBus.EventHandler, PaymentLauncherHost.PaymentResultListener,
    DelayedSupplier, StripeEditText.a_2, MessageChannel.PigeonHandler, EventRouter.Callback,
    OnCompleteListener<Any?> {
    /**
     * True when the view is an instance of at least one class in the receiver array. An empty
     * array or a null view gives false, because Class.isInstance(null) is false.
     */
    override fun matches(view: View?): Boolean {
        val classes = receiver as Array<Class<*>>
        return classes.any { it.isInstance(view) }
    }

    /**
     * The parameter text is tested as a CVC against the card's brand. The implicit brand wins
     * unless it is CardBrand.Unknown, in which case the number field's own brand is used. A
     * complete CVC runs the follow-up steps below. Otherwise the error-icon flag is copied from
     * widget.M, but only when widget.O is false and the field text is not a complete CVC for
     * widget.brand. In every path the error display on widget.e is cleared last.
     */
    override fun b(stripeCardNumber: String) {
        val widget = receiver as CardMultilineWidget
        val cardNumberEditText = widget.b
        val implicitCardBrand = cardNumberEditText.implicitCardBrandForCbc.let {
            if (it == CardBrand.Unknown) null else it
        }
        val brand = implicitCardBrand ?: cardNumberEditText.cardBrand
        val stripeEditText = widget.e
        if (brand.isCompleteCvc(stripeCardNumber)) {
            widget.b()
            if (widget.a) {
                widget.f.requestFocus()
            }
            widget.C?.b()
        } else if (!widget.O && !widget.brand.isCompleteCvc(stripeEditText.fieldText)) {
            widget.c.shouldShowErrorIcon = widget.M
        }
        stripeEditText.shouldShowError = false
    }

    /**
     * Builds one candidate per track in the group, in track order, pairing track i with
     * support[i]. A group of length 3 yields candidates for tracks 0, 1 and 2, so support must
     * have at least group.length entries.
     */
    override fun create(rendererIndex: Int, group: TrackGroupInfo, support: IntArray): RegularSequence<TrackPicker.AudioCandidate> {
        val parameters = receiver as TrackPicker.Settings
        val builder = ImmutableSequence.Builder<TrackPicker.AudioCandidate>()
        for (track in 0 until group.length) {
            builder.add(TrackPicker.AudioCandidate(rendererIndex, group, track, parameters, support[track]))
        }
        return builder.build()
    }

    /**
     * Sends the location error's string form and its description to the result channel as the
     * error code and message, with null details.
     */
    override fun onError(errorCode: LocationErrorCode) {
        val result = receiver as CallChannel.CallResult
        result.error(errorCode.toString(), errorCode.description(), null)
    }

    override fun onMessage(message: Any?, reply: Reply) {
        when (kind) {
            18 -> {
                val wrapped = ArrayList<Any?>()
                // The app name is the first argument and may be null.
                val appName = (message as ArrayList<*>)[0] as String?
                val forwarder = FirebaseCoreMessages.HostApi.ReplyForwarder(wrapped, reply)
                val source = TaskCompletionSource<Any?>()
                // The app name and a fresh TaskCompletionSource go to a runnable on the plugin's
                // cached thread pool. listenToResponse then ties that source to the forwarder, so
                // this branch does not call reply directly.
                FlutterFirebasePlugin.cachedThreadPool.execute(IndexedRunnable(21, appName, source))
                FirebaseCoreHost.listenToResponse(source, forwarder)
            }
            19 -> {
                val api = receiver as PathMessages.PathApi
                var wrapped = ArrayList<Any?>()
                try {
                    val context = (api as PathProviderImpl).context
                    // getDir creates the directory if needed; Android prefixes the name with
                    // "app_". The fallback builds that same app_flutter path under dataDir when
                    // getDir returns null.
                    val dir = context.getDir("flutter", Context.MODE_PRIVATE)
                    wrapped.add(0, (dir ?: File(context.dataDir.path, "app_flutter")).path)
                } catch (throwable: Throwable) {
                    wrapped = SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
            20 -> {
                val api = receiver as UrlLauncherMessages.UrlLauncherApi
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val name = args[0] as String?
                val flag = args[1] as Boolean?
                val options = args[2] as UrlLauncherMessages.WebViewOptions?
                val settings = args[3] as UrlLauncherMessages.BrowserOptions?
                try {
                    // Arguments 0 to 3 go to the launcher in the same positional order as they
                    // arrived, and its result fills index 0 of the reply.
                    wrapped.add(0, (api as UrlLauncherImpl).handle(name, flag, options, settings))
                } catch (throwable: Throwable) {
                    wrapped = SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
            21 -> {
                val registry = receiver as InstanceRegistry
                val messageLocalId = (message as List<Any?>)[0] as Long
                val wrapped: List<Any?> = try {
                    // If getInstance or destroy throws, the catch replies with the wrapped error
                    // and the strong reference stays in strongInstances.
                    registry.logIfFinalizerStopped()
                    val any = registry.getInstance(messageLocalId)
                    if (any is WebViewSupport.Destroyable) {
                        any.destroy()
                    }
                    registry.strongInstances.remove(messageLocalId)
                    // A list holding a single null is the success reply for calls that return
                    // nothing.
                    listOf(null)
                } catch (throwable: Throwable) {
                    SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
            22 -> {
                val list = message as List<Any?>
                val handler = list[0] as HttpAuthHandler
                val username = list[1] as String
                val password = list[2] as String
                val wrapped: List<Any?> = try {
                    // Passes the username and password from arguments 1 and 2 to the HTTP auth
                    // handler.
                    handler.proceed(username, password)
                    listOf(null)
                } catch (throwable: Throwable) {
                    SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
            23 -> {
                val request = (message as List<Any?>)[0] as PermissionRequest
                val wrapped: List<Any?> = try {
                    // Denies the whole permission request; nothing is granted in this branch.
                    request.deny()
                    listOf(null)
                } catch (throwable: Throwable) {
                    SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
            24 -> {
                val list = message as List<Any?>
                val chromeClient = list[0] as WebChromeClientProxy.ChromeClientImpl
                val booleanArg = list[1] as Boolean
                val wrapped: List<Any?> = try {
                    // The boolean from argument 1 is stored on the chrome client as its
                    // synchronous return value.
                    chromeClient.synchronousReturnValue = booleanArg
                    listOf(null)
                } catch (throwable: Throwable) {
                    SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
            25 -> {
                val api = receiver as WebStorageApi
                val longArg = (message as List<Any?>)[0] as Long
                val wrapped: List<Any?> = try {
                    // Registers the process-wide WebStorage instance under the caller's id, so
                    // later messages can find it by that id.
                    api.registrar.instanceManager.addInstance(WebStorage.getInstance(), longArg)
                    listOf(null)
                } catch (throwable: Throwable) {
                    SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
            else -> {
                val list = message as List<Any?>
                val webViewClient = list[0] as WebViewClient
                val booleanArg = list[1] as Boolean
                val wrapped: List<Any?> = try {
                    // Only ClientImpl and CompatClientImpl hold this flag. Any other client throws
                    // IllegalStateException, which becomes an error reply instead of escaping the
                    // handler.
                    if (webViewClient is WebViewClientProxy.ClientImpl) {
                        webViewClient.returnValueForShouldOverrideUrlLoading = booleanArg
                    } else {
                        if (webViewClient !is WebViewClientProxy.CompatClientImpl) {
                            throw IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.")
                        }
                        webViewClient.returnValueForShouldOverrideUrlLoading = booleanArg
                    }
                    listOf(null)
                } catch (throwable: Throwable) {
                    SharedUtils.wrapError(throwable)
                }
                reply.reply(wrapped)
            }
        }
    }

    override fun onCommitContent(contentInfo: ContentInfoWrapper, flags: Int, opts: Bundle?): Boolean {
        val view = receiver as View
        val sdkInt = Build.VERSION.SDK_INT
        var bundle = opts
        // Flag 1 asks for read permission on the content URI.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // If the permission request fails, the content is rejected by returning false before
            // any payload is built.
            try {
                contentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val extra = contentInfo.impl.unwrap() as Parcelable?
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", extra)
        }
        val impl = contentInfo.impl
        // The clip has one item, the content URI, labelled with the content's description.
        val clip = ClipData(impl.getDescription(), ClipData.Item(impl.contentUri()))
        // Source 2: content coming from the input method.
        val builder: ContentPayload.BuilderApi
        // API 31 and up passes clip and source to the builder's constructor. Older versions set
        // both fields on a LegacyBuilder before the link URI and extras are added.
        if (sdkInt >= 31) {
            builder = ContentPayload.Api31Builder(clip, 2)
        } else {
            val legacyBuilder = ContentPayload.LegacyBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = clip
            legacyBuilder.source = 2
        }
        builder.setLinkUri(impl.linkUri())
        builder.setExtras(bundle)
        // Returns true only when performReceiveContent hands nothing back, that is, when it
        // returns null.
        return ViewContentHelper.performReceiveContent(view, builder.build()) == null
    }

    override fun onPaymentResult(paymentResult: PaymentResult) {
        val activity = receiver as PaymentSheetActivity
        // Only a Completed result looks up a client secret. The first non-null secret wins,
        // checked in this order: payment intent, next-action payment intent, setup intent,
        // next-action setup intent. Each lookup asks for the field list payment_method. The
        // Completed path returns right after starting execute and never reaches the promise
        // resolution below.
        if (paymentResult is PaymentResult.Completed) {
            val stripeAccountId = activity.stripeAccountId
            val paymentLauncher = activity.paymentLauncher
            val pid = activity.paymentIntentClientSecret
            if (pid != null) {
                paymentLauncher.execute(PaymentIntentCallback(activity), PaymentIntentParams(paymentLauncher, pid, stripeAccountId, listOf("payment_method"), null))
                return
            }
            val nextPid = activity.nextActionPaymentIntentClientSecret
            if (nextPid != null) {
                paymentLauncher.execute(PaymentIntentCallback(activity), PaymentIntentParams(paymentLauncher, nextPid, stripeAccountId, listOf("payment_method"), null))
                return
            }
            val sid = activity.setupIntentClientSecret
            if (sid != null) {
                paymentLauncher.execute(SetupIntentCallback(activity), SetupIntentParams(paymentLauncher, sid, stripeAccountId, listOf("payment_method"), null))
                return
            }
            val csid = activity.nextActionSetupIntentClientSecret
            if (csid != null) {
                paymentLauncher.execute(SetupIntentCallback(activity), SetupIntentParams(paymentLauncher, csid, stripeAccountId, listOf("payment_method"), null))
                return
            }
            // Reached only when all four secrets are null.
            throw Exception("Failed to create Payment Launcher. No client secret provided.")
        }
        val result: ResultMap
        if (paymentResult is PaymentResult.Canceled) {
            // A cancel is reported as an error map with the code "Canceled" and no further
            // details.
            result = MathUtils.createError("Canceled", null, null, null, null, null)
        } else if (paymentResult is PaymentResult.Failed) {
            result = MathUtils.createErrorFromThrowable(paymentResult.throwable)
        } else {
            throw NoWhenBranchMatchedException()
        }
        // The promise is settled before the fragment is detached from the bridge context.
        activity.promise.resolve(result)
        SharedUtils.detachFragment(activity, activity.bridgeContext)
    }

    override fun get(): Any? {
        when (kind) {
            // Kind 1 returns the device's scaled minimum fling velocity.
            1 -> return (receiver as ViewConfiguration).scaledMinimumFlingVelocity
            14 -> {
                val supplier = receiver as DelayedSupplier
                // Kind 14 reads the publishable key from the configuration that a nested supplier
                // returns.
                return (supplier.get() as PaymentConfiguration).publishableKey
            }
            15 -> {
                val function = receiver as () -> Any?
                return function.invoke() as String
            }
            else -> {
                val holder = receiver as ConfigModule.ContextHolder
                val context = holder.context
                // Uses the process-wide cached configuration when there is one. Otherwise it loads
                // the publishable key and the optional account id from shared preferences, throws
                // when no key is stored, and caches the result so later calls skip the preferences
                // read.
                var paymentConfiguration = PaymentConfiguration.cached
                if (paymentConfiguration == null) {
                    val sharedPreferences = PaymentConfiguration.Store(context).prefs
                    val string = sharedPreferences.getString("key_publishable_key", null)
                    if (string != null) {
                        paymentConfiguration = PaymentConfiguration(string, sharedPreferences.getString("key_account_id", null))
                    }
                    if (paymentConfiguration == null) {
                        throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                    }
                    PaymentConfiguration.cached = paymentConfiguration
                }
                return paymentConfiguration
            }
        }
    }

    override fun handleEvent(emitter: Emitter) {
        // Only validates the receiver; the event itself needs no handling.
        receiver as Broadcaster
    }

    /**
     * event is the listener to notify. Kind 4 sends it the receiver's media details; every other
     * kind sends playback info.
     */
    override fun invoke(event: Any?) {
        when (kind) {
            4 -> {
                val details = receiver as MediaDetails
                (event as MediaPlayer.Listener).onMediaDetailsChanged(details)
            }
            else -> {
                val playbackInfo = receiver as PlaybackInfo
                (event as MediaPlayer.Listener).onPlaybackInfoChanged(playbackInfo)
            }
        }
    }

    /**
     * Numbers at or above threshold × linearSlope go through the power, offset and scale steps;
     * numbers below are only divided by linearSlope. With threshold 0.5, linearSlope 2, gamma 2,
     * offset 0.5 and scale 3, the cutoff is 1.0. Then 4 becomes sqrt(4) = 2, then 1.5, then 0.5,
     * while 0.5 becomes 0.25.
     */
    override fun evaluateCurve(number: Double): Double {
        val tone = receiver as CurveParameters
        var n = number
        if (n >= tone.threshold * tone.linearSlope) {
            n = Math.pow(n, 1.0 / tone.gamma)
            n -= tone.offset
            n /= tone.scale
        } else {
            n /= tone.linearSlope
        }
        return n
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 0 handles the stored intent whatever the task's outcome, without checking
            // success.
            0 -> NotificationIntentHelper.processIntent(receiver as Intent)
            else -> {
                val result = receiver as FirebaseCoreMessages.TaskResult
                // Other kinds pass the task's result on success and its exception on failure to
                // the result holder.
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    result.error(task.exception)
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            3 -> {
                val activity = receiver as HiddenActivity
                // ApiExceptions whose status code is in the interrupted set map to
                // GET_INTERRUPTED. Every other failure, ApiException or not, maps to
                // GET_NO_CREDENTIALS.
                val errorDescription = if (e is ApiException
                    && CredentialErrorCodes.interruptedCodes.contains(e.statusCode)) "GET_INTERRUPTED" else "GET_NO_CREDENTIALS"
                val resultReceiver = activity.resultReceiver
                // Asserts that resultReceiver is non-null, so a missing receiver throws
                // NullPointerException here.
                activity.reportFailure(resultReceiver!!, errorDescription, "During get sign-in intent, failure response from one tap: " + e.message)
            }
            9 -> {
                val errorListener = receiver as PositionErrorListener?
                Log.e("Geolocator", "Error trying to get last the last known GPS location")
                // A null listener still logs the error but reports nothing.
                errorListener?.onError(LocationErrorCode.errorWhileAcquiringPosition)
            }
            else -> (receiver as TaskCompletionSource<*>).setException(e)
        }
    }

    /**
     * The receiver holds the topic key and the continuation's input is the subscription client.
     * The change is queued before syncIfNeeded runs, so the queue already holds it when the sync
     * check happens. The returned task is the one from enqueue.
     */
    override fun then(config: Any?): Task<Void> {
        val topicKey = receiver as String
        val client = config as TopicSubscriptions
        val request: Task<Void> = client.enqueue(TopicChange("U", topicKey))
        client.syncIfNeeded()
        return request
    }
}
