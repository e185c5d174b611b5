// Stand-in for the payment SDK's launcher, a billing service: retrieving an intent answers it unpaid
// ("requires_payment_method") unless a test sets another status.
package paymentlauncher

import stripebridge.PaymentIntentCallback
import stripeclient.PaymentIntentParams

sealed class PaymentResult {
    object Completed : PaymentResult()
    object Canceled : PaymentResult()
    class Failed(val throwable: Throwable) : PaymentResult()
}

interface PaymentLauncherHost {
    interface PaymentResultListener {
        fun onPaymentResult(paymentResult: PaymentResult)
    }
}

class PaymentLauncher {
    var status = "requires_payment_method"

    fun execute(callback: PaymentIntentCallback, params: PaymentIntentParams) =
        callback.onIntent(mapOf("client_secret" to params.clientSecret, "status" to status))
}
