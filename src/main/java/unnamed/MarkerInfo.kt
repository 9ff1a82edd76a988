/*
 * Describes a map marker and converts it into Google Maps MarkerOptions, resolving the title's
 * text with the given Context.
 */
package unnamed

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

data class MarkerInfo(
    val title: ChipIcon,
    val position: LatLng,
    val isDraggable: Boolean,
    val icon: BitmapDescriptor
) {

    /**
     * The title text is resolved with the Context passed in each call and then converted to a
     * String.
     */
    fun toMarkerOptions(context: Context): MarkerOptions =
        MarkerOptions()
            .position(requireNotNull(position) { "latlng cannot be null - a position is required." })
            .title(title.resolveText(context).toString())
            .draggable(isDraggable)
            .icon(icon)

    /**
     * Mutable counterpart of the fields; all start null except draggable, which starts false.
     */
    class MarkerInfoBuilder {
        var title: ChipIcon? = null
        var position: LatLng? = null
        var draggable: Boolean = false
        var icon: BitmapDescriptor? = null
    }
}
