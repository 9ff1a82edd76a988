/*
 * Runnable that fills in the duration text of gallery items still showing the empty-duration
 * placeholder, formatting each item's path with TextFormatter and asking the presenter's view to
 * refresh that entry. mCancel can be set from another thread; it is checked before each item and
 * again after formatting, so cancelling stops the loop between items.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class GalleryDurationLoader(
    galleryItems: ArrayList<GalleryItem>,
    val mCallback: GalleryPresenter
) :
    Runnable {
    val mItems: List<GalleryItem> = galleryItems
    val durationPlaceholder : String = TextFormatter.getEmptyDurationText()
    val mCancel = AtomicBoolean(false)

    override fun run() {
        for (item in mItems) {
            if (mCancel.get()) {
                return
            }

            // Items of type 0 are skipped without any formatting.
            if (item.type == 0) {
                continue
            }

            // Only items whose duration is still the placeholder need loading
            if (item.durationText != durationPlaceholder) {
                continue
            }

            val uri = item.path
            val duration = TextFormatter.format(uri)
            item.durationText = duration
            // This second check stops the view update if cancellation came during formatting,
            // though the item's text has already been set.
            if (!mCancel.get()) {
                val view = (mCallback as GalleryPresenter).view
                if (view == null) {
                    UiLog.error("GalleryPresenter", "onMediaDurationLoaded", "mView is null, ignore update!")
                    // continue rather than return, so later items still get their durations when
                    // no view is attached.
                    continue
                }
                view.updateMediaDuration(uri)
            }
        }
    }
}
