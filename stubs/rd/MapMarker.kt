// Stand-in for the maps SDK's marker.
package rd

class MapMarker(val id: String)
