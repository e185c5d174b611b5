// Stand-in for the maps SDK: initialisation reports the renderer asked for (1 or 2) as a kind index,
// the default as the first kind (0); the marker tap listener of a map.
package pd

import android.content.Context
import rd.MapMarker

object MapsSetup {
    fun initialize(context: Context, renderer: Int, callback: Callback) = callback.onInitialized(maxOf(renderer - 1, 0))

    fun interface Callback {
        fun onInitialized(kind: Int)
    }
}

interface MapHandle {
    interface MarkerTapListener {
        fun onTap(marker: MapMarker): Boolean
    }
}
