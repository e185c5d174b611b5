// Stand-in for the maps utility library's cluster renderer: its tap listener and the cluster of each marker.
package ki

import rd.MapMarker

class ClusterMarkerRenderer {
    var clusterTapListener: Any? = null
    val markerCache = MarkerCache()

    class MarkerCache {
        val clusterByMarker = HashMap<MapMarker, Any?>()
    }
}
