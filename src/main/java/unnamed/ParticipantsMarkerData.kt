/*
 * Pairs a participant URI with its marker info as one value.
 */
package unnamed

import com.dortatra.wcl.URI

data class ParticipantsMarkerData(
        val uri: URI,
        val markerInfo: MarkerInfo
)
