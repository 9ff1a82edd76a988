/*
 * Shows the location fragment's dropped pin on its map each time a new pin event arrives.
 */
package unnamed

import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap
import android.content.Context
import androidx.lifecycle.Observer

class DroppedPinObserver(
    @JvmField val owner: LocationFragment
) : Observer<EntryEvent?> {

    override fun onChanged(dropPin: EntryEvent?) {
        val fragment = owner
        val map: GoogleMap? = fragment.getSafeGoogleMap()
        // A missing map, event or context ends the call quietly, and the previous pin stays shown.
        if (map == null || dropPin == null) {
            return
        }
        val context: Context = fragment.context ?: return
        val option: MarkerOptions = dropPin.entry.toMarkerOptions(context)

        // Add a pin.
        val addedMarker: Marker? = map.addMarker(option)
        // When adding the marker fails, it is reported and the old pin is kept, because removal
        // happens only after a successful add.
        if (addedMarker == null) {
            CrashReporter.report("Invalid addedMarker")
            return
        }
        UiLog.debug(
            fragment.logTag,
            "observeDroppedPins.Observer",
            "New Pin dropped. Title=[" + option.title + "] Location=[" + option.position + "]"
        )

        // Clean up any existing pin.
        fragment.droppedPinMarker?.remove()

        // Track the new pin.
        fragment.droppedPinMarker = addedMarker
        fragment.setFocusedMarker(addedMarker)

        // Move the map.
        if (!fragment.getViewModel().hasCameraMoved) {
            fragment.moveCamera(addedMarker.position, 15.0f, true)
        } else {
            UiLog.debug(fragment.logTag, "observeDroppedPins.Observer", "Not moving camera.")
        }
    }
}
