package unnamed

import android.graphics.Bitmap
import kotlinx.parcelize.Parcelize

/**
 * Parcelable class representing a View on the thumbnail view of a WMCDialog.
 */
@Parcelize
data class WMCDialogThumbnailViewType(
    private val type: Int,
    val title: CharSequence,
    val image: Bitmap?
) : TypedParcelable(type)
