/*
 * Reacts to a new list of map places for a LocationFragment. It does nothing unless location mode
 * 1 is set or location is available. Otherwise it passes the focused marker's title, place and
 * resolved type to the view model and loads the entries into the slider adapter. It then reselects
 * the focused marker in the slider and slides the bottom controls in when the bottom sheet is
 * expanded but the slider is still hidden.
 */
package unnamed

import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LocationEntriesObserver(val locationFragment: LocationFragment) : Observer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any) {
        // A value that is not a List throws ClassCastException here.
        val entries = t as List<MapPlaceItem>
        if (!locationFragment.params.hasLocationMode(1) && !locationFragment.isLocationAvailable(
                false
            )
        ) {
            return
        }

        // Refresh the place of the focused marker
        locationFragment.focusedMarker?.let { marker ->
            val title = marker.title?.toString() ?: ""
            // A marker with a null title is reported with an empty title.
            UiLog.debug(
                locationFragment.logTag,
                "observeMapEntries.Observer.let",
                "Updating focusedMarker. title=$title"
            )
            val placeFromMarker = LocationUtils.getPlaceFromMarker(marker)
            locationFragment.getViewModel().onFocusedMarkerChanged(
                title,
                placeFromMarker,
                locationFragment.getViewModel().resolveMarkerType(title, marker.position)
            )
        }
        locationFragment.sliderFragment?.apply {
            UiLog.debug(
                locationFragment.logTag,
                "observeMapEntries.Observer.let",
                "Updating sliding panel entries and selecting the already focusedMarker entry."
            )
            // mAdapter is asserted non-null, so the slider must have its adapter before entries
            // arrive.
            mAdapter!!.setLocationEntries(entries)
            locationFragment.focusedMarker?.let {
                selectMapEntry(it)
            }

            // Make sure that the bottom controls are visible as soon as SlidingPanel
            // is set, i.e. the entries loaded in the slider.
            if (locationFragment.draggableContent is BottomSheetController) {
                val bottomSheetCtrlr = locationFragment.draggableContent as BottomSheetController
                // Controls are animated in only when the sheet is fully expanded while the slider
                // view is not yet visible.
                if (bottomSheetCtrlr.state == BottomSheetBehavior.STATE_EXPANDED && !ViewVisibility.isVisible(
                        locationFragment.binding.locationPickerSlider
                    )
                ) {
                    locationFragment.animateBottomControls(true)
                }
            }
        }
    }
}
