package unnamed

import android.content.Intent
import android.view.View

/**
 * Receives what the user picks in a composer's quick share panel.
 */
interface AttachmentResultCallback {

    /** A null item means the selection was cleared. */
    fun onQuickSendSelected(item: QuickShareAction?)

    fun onQuickShareItemSelected(selectedItem: View, action: QuickShareAction)

    fun onQuickShareSend(action: Int, args: Intent?)

    fun onQuickShareDisabled(action: QuickShareAction)

    fun onSingleTap(action: QuickShareAction)

    fun isQuickShareVisible(): Boolean

    fun isOverlaySupported(overlayId: String): Boolean
}
