// Stand-in for the payment bridge's error maps: {"error": {code, message, ...}}.
package errors

import bridge.ResultMap

object MathUtils {
    fun createError(code: String, message: String?, localizedMessage: String?, declineCode: String?, type: String?, stripeErrorCode: String?) = ResultMap().apply {
        put("error", hashMapOf("code" to code, "message" to message, "localizedMessage" to localizedMessage, "declineCode" to declineCode, "type" to type, "stripeErrorCode" to stripeErrorCode))
    }

    /**
     * Unlike the bridge, a StripeException's decline code and type stay null here.
     */
    fun createErrorFromThrowable(throwable: Throwable) = createError("Failed", throwable.message, throwable.localizedMessage, null, null, null)
}
