/*
 * Runs one of three click behaviours on a fragment chosen by actionType. It can close a chat
 * screen and optionally open the recent tab first. It can reset and close an enriched-call screen.
 * It can show a sheet listing the gallery presenter's folders over a gallery fragment.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.blacklist.BlackListManager

/**
 * actionType picks the cast applied to target: 0 needs a BaseChatFragment, 1 a EnrichedCallFragment, 2
 * a GalleryFragment; any other type does nothing. A mismatched pair throws ClassCastException on
 * click.
 */
class OverlayClickListener(val target: ResultForwardingFragment, val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = target
        when (actionType) {
            0 -> {
                val chatFragment = fragment as BaseChatFragment
                // The recent tab opens only in unhide mode, and only for a chat that is neither
                // hidden nor blocked.
                if (chatFragment.isUnhideMode() && !HiddenConversationsManager.isConversationHidden(chatFragment.chatUri) && !(BlackListManager.getInstance() as BlackListChecker).isBlocked(chatFragment.chatUri)) {
                    TypingNotificationHelper.getSharedInstance()
                    val context = chatFragment.requireContext()
                    chatFragment.startActivity(IntentCreator.createRecentTabIntent(context))
                }
                // The host activity is finished whether or not the recent tab was started; a
                // detached fragment throws here.
                chatFragment.activity!!.finish()
            }
            1 -> {
                val controller = fragment as EnrichedCallFragment
                controller.resetState()
                controller.activity!!.finish()
            }
            2 -> {
                val galleryFragment = fragment as GalleryFragment
                val folders = galleryFragment.presenter.folders
                val bundle = TypedBundle(Bundle())
                // The folder list travels to the sheet in a Bundle under the same key that names
                // the sheet's fragment type.
                bundle.putParcelableList("com.lanretix.android.cmail.FOLDERS_LIST", folders)
                val sheet: OverlayBuilder = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_SELECT_GALLERY_FOLDER")
                val sheetType: FragmentDescriptor = WMCOverlayFragmentSheetType.fromFragmentType("com.lanretix.android.cmail.FOLDERS_LIST")
                sheetType.arguments = bundle
                sheet.setSheetType(sheetType)
                sheet.show(galleryFragment)
            }
        }
    }
}
