// Stand-in for the payment SDK's configuration (cached, and stored in shared preferences by init) and its
// intent retrieval parameters.
package stripeclient

import android.content.Context
import android.content.SharedPreferences

class PaymentConfiguration(val publishableKey: String, val stripeAccountId: String?) {
    class Store(context: Context) {
        val prefs: SharedPreferences = context.getSharedPreferences("PaymentConfiguration", Context.MODE_PRIVATE)
    }

    companion object {
        var cached: PaymentConfiguration? = null

        fun init(context: Context, publishableKey: String, stripeAccountId: String? = null) {
            // There is no key check here, while Stripe's PaymentConfiguration rejects a blank or
            // secret (sk_) publishable key.
            cached = PaymentConfiguration(publishableKey, stripeAccountId)
            Store(context).prefs.edit().putString("key_publishable_key", publishableKey).putString("key_account_id", stripeAccountId).apply()
        }
    }
}

open class PaymentIntentParams(val launcher: Any, val clientSecret: String, val stripeAccountId: String?, val expand: List<String>, val options: Any?)

class SetupIntentParams(launcher: Any, clientSecret: String, stripeAccountId: String?, expand: List<String>, options: Any?) :
    PaymentIntentParams(launcher, clientSecret, stripeAccountId, expand, options)
