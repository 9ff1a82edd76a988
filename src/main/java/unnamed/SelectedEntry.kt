package unnamed

/**
 * The place picked in the location screen's list: its location type and the marker shown for it.
 */
data class SelectedEntry(val type: Int, val markerInfo: MarkerInfo)
