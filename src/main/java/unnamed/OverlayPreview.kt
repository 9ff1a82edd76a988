/*
 * Parcelable base for overlay previews, holding an id, a background and cancel behavior.
 */
package unnamed

import android.os.Parcelable

abstract class OverlayPreview(
        open val id: String,
        open val background: Int,
        open val isCancelableOnTouchOutside: Boolean,
        open val isCancelable: Boolean) : Parcelable {
}
