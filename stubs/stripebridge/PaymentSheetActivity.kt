// Stand-in for the payment bridge's launcher fragment, its promise (the host's) and the intent callbacks
// that resolve it.
package stripebridge

import android.app.Activity
import android.app.Fragment
import common.SharedUtils
import paymentlauncher.PaymentLauncher

fun interface Promise {
    fun resolve(value: Any?)
}

@Suppress("DEPRECATION")
class PaymentSheetActivity(val paymentLauncher: PaymentLauncher, val promise: Promise, val bridgeContext: Activity) : Fragment() {
    var paymentIntentClientSecret: String? = null
    var nextActionPaymentIntentClientSecret: String? = null
    var setupIntentClientSecret: String? = null
    var nextActionSetupIntentClientSecret: String? = null
    var stripeAccountId: String? = null
}

open class PaymentIntentCallback(private val activity: PaymentSheetActivity, private val key: String = "paymentIntent") {
    /**
     * Every status is resolved as a result here, even requires_payment_method, which the bridge's
     * launcher fragment resolves as a Failed error.
     */
    fun onIntent(intent: Map<String, Any?>) {
        activity.promise.resolve(hashMapOf(key to intent))
        SharedUtils.detachFragment(activity, activity.bridgeContext)
    }
}

class SetupIntentCallback(activity: PaymentSheetActivity) : PaymentIntentCallback(activity, "setupIntent")
