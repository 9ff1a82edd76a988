package unnamed

import android.view.View
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareManager

/**
 * Cancel button of two screens; kind picks what target is. Kind 2 closes the sticker share panel
 * that hosts a StoreShareTabFragment; any other kind ends the content share of a call.
 */
class CancelClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> ((target as StoreShareTabFragment).chatHost as BottomSheetController).collapse(true)
            else -> {
                val share = target as ContentShare<*>
                UiLog.debug("CallsContentShareFragment", "cancel.onClick", "share=$share")
                (ContentShareManager.getInstance() as ContentShareController).terminateContentShare(share, null)
            }
        }
    }
}
