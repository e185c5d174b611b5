// Stand-in for the credentials library's error codes: the Play services status codes that count as interrupted.
package credentials

import com.google.android.gms.common.api.CommonStatusCodes

object CredentialErrorCodes {
    val interruptedCodes = setOf(CommonStatusCodes.INTERRUPTED, CommonStatusCodes.TIMEOUT, CommonStatusCodes.NETWORK_ERROR)
}
