package unnamed

import android.graphics.Bitmap
import kotlinx.parcelize.Parcelize

/**
 * Thumbnail shown in a dialog (view type 6): an image with a text label next to it, as
 * WMCDialogFragment inflates it.
 */
@Parcelize
data class DialogThumbnailViewType(
    private val viewType: Int,
    val title: CharSequence,
    val image: Bitmap?
) : TypedParcelable(viewType)
