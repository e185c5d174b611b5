// Stand-in for the Flutter maps plugin: renderer kinds, channel errors and replies, renderer initialisation,
// cluster items and taps.
package fs

import android.content.Context
import common.FlutterError
import common.SharedUtils
import ii.MarkerCluster
import pd.MapsSetup
import ur.MessageChannel
import ur.Reply

object MapsMessages {
    enum class RendererKind { LEGACY, LATEST }

    class ChannelError(code: String, message: String?, details: Any?) : FlutterError(code, message, details)

    object MapsCodec {
        val instance = this
    }

    class CallbackApi(val messenger: MessageChannel.Messenger, val suffix: String)
}

interface VoidResult {
    fun success()
    fun error(error: Throwable)
}

class RendererReply(private val wrapped: ArrayList<Any?>, private val reply: Reply) {
    fun success(kind: MapsMessages.RendererKind) {
        wrapped.add(0, kind)
        reply.reply(wrapped)
    }

    fun error(error: Throwable) = reply.reply(SharedUtils.wrapError(error))
}

class RendererInitializer(val context: Context) : MapsSetup.Callback {
    var initialized = false

    override fun onInitialized(kind: Int) {
        initialized = true
        pendingReply?.success(MapsMessages.RendererKind.entries[kind])
        pendingReply = null
    }

    companion object {
        var pendingReply: RendererReply? = null
    }
}

class ClusterItem(val clusterManagerId: String, val markerId: String)

class ClusterTapHandler(val callbackApi: MapsMessages.CallbackApi)

object Convert {
    /**
     * Only the manager id and the marker ids are sent here, while the plugin's cluster message
     * also carries the cluster's position and bounds.
     */
    fun clusterToMessage(clusterManagerId: String, cluster: MarkerCluster): List<Any?> =
        listOf(clusterManagerId, cluster.items().map { (it as ClusterItem).markerId })
}

class ClusterReply : VoidResult {
    override fun success() {}
    override fun error(error: Throwable) {}
}

class ReplyRouter(private val result: VoidResult, private val channelName: String, val n: Int) : Reply {
    override fun reply(message: Any?) {
        if (message !is List<*>) {
            result.error(MapsMessages.ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
        } else if (message.size > 1) {
            result.error(MapsMessages.ChannelError(message[0] as String, message[1] as String?, message[2]))
        } else {
            result.success()
        }
    }
}
