package unnamed

import android.view.View

/**
 * Click on an overlay's window background; kind 1 treats it as a touch outside the content and
 * cancels the overlay, which reports the CANCEL event.
 */
class OverlayTouchListener(val fragment: WmcOverlayDialogFragment<*, *>, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> fragment.dialog?.cancel()
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported kind: $kind"))
        }
    }
}
