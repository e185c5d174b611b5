// Stand-in for the Flutter geolocator plugin's location listener, which the host implements.
package u8

import android.location.Location

fun interface LocationUpdateHandler {
    fun onLocation(location: Location)
}
