// Stand-in for the compat library's content payload (android.view.ContentInfo on API 31 and up) and
// the view's receive-content call.
package viewcompat

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

class ContentPayload(val info: Any) {
    interface BuilderApi {
        fun setLinkUri(uri: Uri?)
        fun setExtras(extras: Bundle?)
        fun build(): ContentPayload
    }

    class Api31Builder(clip: ClipData, source: Int) : BuilderApi {
        private val builder = ContentInfo.Builder(clip, source)

        override fun setLinkUri(uri: Uri?) {
            builder.setLinkUri(uri)
        }

        override fun setExtras(extras: Bundle?) {
            builder.setExtras(extras)
        }

        override fun build() = ContentPayload(builder.build())
    }

    class LegacyBuilder : BuilderApi {
        var clip: ClipData? = null
        var source = 0
        var linkUri: Uri? = null
            private set
        var extras: Bundle? = null
            private set

        override fun setLinkUri(uri: Uri?) {
            linkUri = uri
        }

        override fun setExtras(extras: Bundle?) {
            this.extras = extras
        }

        override fun build() = ContentPayload(this)
    }
}

/**
 * Unlike ViewCompat.performReceiveContent, which below API 31 passes the payload to a listener set
 * through ViewCompat.setOnReceiveContentListener and returns only what that listener leaves.
 */
object ViewContentHelper {
    // Below API 31 no receiver takes the payload, so all of it is returned.
    fun performReceiveContent(view: View, payload: ContentPayload): ContentPayload? =
        if (Build.VERSION.SDK_INT >= 31) view.performReceiveContent(payload.info as ContentInfo)?.let { ContentPayload(it) } else payload
}
