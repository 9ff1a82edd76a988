package unnamed

import android.content.Context
import com.google.android.gms.maps.model.LatLng

data class MarkerInfo(
    val title: ChipIcon,
    val position: LatLng,
    val isDraggable: Boolean,
    val icon: AvatarMarker
) {

    fun toMarkerOptions(context: Context) =
        es3().apply {
            // Position is non-null by type, so this check only guards Java callers passing null.
            a = requireNotNull(position) { "latlng cannot be null - a position is required." }
            // Title is resolved to text against the given context at build time.
            b = title.toDisplayText(context).toString()
            g = isDraggable
            d = icon
        }

    class MarkerInfoBuilder {
        var title: ChipIcon? = null
        var position: LatLng? = null
        var draggable: Boolean = false
        var icon: AvatarMarker? = null
    }
}
