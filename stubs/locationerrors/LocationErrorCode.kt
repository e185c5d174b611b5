// Stand-in for the Flutter geolocator plugin's error codes and error listener.
package locationerrors

enum class LocationErrorCode {
    errorWhileAcquiringPosition;

    fun description() = "An unexpected error occurred while trying to acquire the device's position."
}

fun interface PositionErrorListener {
    fun onError(errorCode: LocationErrorCode)
}
