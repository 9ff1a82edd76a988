/*
 * Observes participant marker data and redraws it on a location fragment's map: it adds a marker
 * for each entry and stores them as search results. It then keeps the earlier focus. When there is
 * none, it focuses the first marker and, if the camera hasn't been moved, fits the camera to all
 * participants.
 */
package unnamed

import android.content.Context

import androidx.lifecycle.Observer

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

class GroupParticipantsObserver(
        val context: LocationFragment,
        val safeContext: Context
) : Observer<List<ParticipantsMarkerData>?> {

    override fun onChanged(participantsMarkerData: List<ParticipantsMarkerData>?) {
            with(context) {
                // Without a map the update is dropped; a null list throws at the !! below.
                val googleMap: GoogleMap = getSafeGoogleMap() ?: return@with

                UiLog.debug(logTag, "observeGroupParticipants.Observer", "Received participant locations.")
                // mapNotNull drops entries whose addMarker returns null, so the marker list may be
                // shorter than the data.
                val searchMarkers =
                        participantsMarkerData!!.mapNotNull { markerData ->
                            googleMap.addMarker(markerData.markerInfo.toMarkerOptions(safeContext))
                        }
                if (searchMarkers.isEmpty()) {
                    CrashReporter.report("Invalid participantsMarkers!")
                } else {
                    setSearchResults(searchMarkers)

                    val focusedMarkerData: LocationViewModel.FocusedMarker = getViewModel().getFocusedMarkerInfo() ?: run {
                        setFocusedMarker(searchMarkers[0])
                        if (!getViewModel().hasCameraMoved) {
                            // Focus the camera on all participants.
                            participantsMarkerData.fold(LatLngBounds.Builder()) { boundsBuilder, markerData ->
                                boundsBuilder.include(markerData.markerInfo.position)
                            }.build().let { bounds ->
                                val didFocus = moveCameraToBounds(bounds)
                                UiLog.debug(logTag, "observeGroupParticipants.Observer",
                                        (if (didFocus) "Focused" else "Waiting to focus") + "on all participants.")
                            }
                        }
                        return@with
                    }
                    // Find marker corresponding to previously focused participant's coordinates.
                    searchMarkers.firstOrNull { marker -> marker.getPosition() == focusedMarkerData.position }
                            ?.let {
                                UiLog.debug(logTag, "observeGroupParticipants.Observer.let",
                                        "Focusing on previously focused participant.")
                                setFocusedMarker(it)
                            }
                }
            }
    }
}
