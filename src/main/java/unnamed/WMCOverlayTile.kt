package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Use this object to create Tiles for Overlay UIs
 */
@Parcelize
data class WMCOverlayTile(
    val type: String,
    val data: TypedBundle
) : Parcelable
