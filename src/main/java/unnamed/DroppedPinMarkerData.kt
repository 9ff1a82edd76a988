/*
 * Pairs a location type number with the MarkerInfo drawn for it.
 */
package unnamed

data class DroppedPinMarkerData(val locationType: Int, val markerInfo: MarkerInfo)
