/*
 * A Runnable that runs one of four unrelated jobs, chosen by action, and casts target and argument
 * to the types that job expects. Code 0 continues a call started from a chat, 1 sets the drag
 * bounds of a content-share dialog, 2 applies loaded group MMS info, and any other code finishes
 * dismissing an overlay. Whoever creates it must pair each code with matching target and argument
 * types, or the casts throw ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.URI
import java.lang.ref.WeakReference
import unnamed.WmcOverlayHelper.clearOverlayState
import unnamed.WmcOverlayHelper.dismissOverlayInternal
import unnamed.WmcOverlayHelper.isUiAvailable

class MultiTaskRunnable3(
    val action: Int,
    val target: Any?,
    val argument: Any?
) :
    Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val baseChatFragment = target as BaseChatFragment
                // The call only proceeds while the call dialog is still showing
                if (!WmcDialogHelper.isDialogVisible(baseChatFragment, "com.lanretix.android.cmail.CALLS_CALL_FROM_CHAT")) {
                    UiLog.debug(
                        baseChatFragment.logTag,
                        "fetchPeerCapabilities.fetchCapabilities.runOnUiThread",
                        "dialog already dismissed"
                    )
                    return
                }
                // The argument is the peer URI to call; the call action gets false as its second
                // argument.
                baseChatFragment.handleCallAction(argument as URI, false)
            }

            1 -> {
                val dialog = target as CallsContentShareFragment
                // The display size comes from the context of the ViewGroup passed as argument.
                val parentSize =
                    DisplayUtils.getDisplaySizeFromContext((argument as ViewGroup).context)

                val margin_large =
                    dialog.resources.getDimensionPixelSize(R.dimen.margin_large)
                val margin_xxlarge =
                    dialog.resources.getDimensionPixelSize(R.dimen.margin_xxlarge)

                val bounds =
                    dialog.draggableHelper!!.bounds
                // Sets left, top, right and bottom of the drag area: margin_large from each side,
                // 0 from the top, margin_xxlarge from the bottom. E.g. a 1080x2000 display with 16
                // and 32 px margins gives (16, 0, 1064, 1968).
                bounds[margin_large, 0, parentSize.x - margin_large] =
                    parentSize.y - margin_xxlarge
            }

            2 -> {
                val fragment =
                    target as GroupMmsChatFragment
                val data =
                    argument as GroupChatData?

                if (data == null) {
                    // Missing group info is logged as an error and the chat screen is closed.
                    UiLog.error(
                        fragment.logTag,
                        "onActivityCreated.getGroupChatInfo.runOnUiThread",
                        "Invalid group chat info!"
                    )
                    fragment.closeChatScreen()
                    return
                }

                // An empty group URI username leaves groupChatInfo unset and closes the screen,
                // except in share mode.
                if (TextUtils.isEmpty(data.uri.username)) {
                    if (!fragment.isShareMode()) {
                        fragment.closeChatScreen()
                    }
                } else {
                    // A type other than group MMS is only reported; the data is still applied.
                    if (data.type != GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS) {
                        UiLog.reportAssertException(
                            IllegalArgumentException(
                                fragment.logTag + " - invalid group chat type = " + data.type
                            )
                        )
                    }
                    fragment.groupChatInfo = data
                    // Checks every participant URI against the blacklist; one blocked participant
                    // is enough.
                    val contains = data.participants.any {
                        (BlackListManager.getInstance() as BlackListChecker).isBlocked(it.uri)
                    }

                    if (contains) {
                        // The warning dialog has a single positive OK action, no chat options and
                        // empty data bundles.
                        val dialogData = TypedBundle(Bundle())
                        val eventData = TypedBundle(Bundle())

                        val mutableDialogActions: MutableList<WmcDialogAction> =
                            ArrayList<WmcDialogAction>()
                        val mutableChatOptions: MutableList<ChatOption> =
                            ArrayList<ChatOption>()

                        val title = R.string.warning.toString()
                        val message = R.string.chat_dialog_group_mms_with_blocked_contacts_message.toString()

                        val builder =
                            ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                        builder.text = R.string.dialog_ok.toString()
                        mutableDialogActions.add(builder.build())
                        val wmcDialog = WMCDialog(
                            "com.lanretix.android.cmail.CHAT_BLOCKED_PARTICIPANTS_WARNING",
                            true,
                            true,
                            false,
                            title,
                            message,
                            false,
                            mutableDialogActions,
                            mutableChatOptions,
                            dialogData,
                            eventData,
                            null,
                            null
                        )
                        WmcDialogHelper.showDialog(fragment, wmcDialog)
                    }
                }
            }

            else -> {
                val dialogId = target as String
                val refView = argument as WeakReference<*>

                // The overlay may have been dismissed before this ran; in that case its remaining
                // state is cleared and nothing else happens.
                if (!WmcOverlayHelper.visibleOverlayIds.contains(dialogId)) {
                    UiLog.debug(
                        "WMCOverlayHelper",
                        "dismissOverlay.Runnable",
                        "Overlay already dismissed: $dialogId"
                    )
                    clearOverlayState(dialogId)
                    return
                }

                // The weak reference may already be cleared. Only a live, available UI is
                // dismissed; otherwise the overlay is just removed from the stored state.
                val ui = refView.get() as IWmcOverlay?

                if (ui != null && isUiAvailable(ui)) {
                    dismissOverlayInternal(ui, dialogId)
                    return
                }

                UiLog.debug(
                    "WMCOverlayHelper",
                    "dismissOverlay.Runnable",
                    "UI is not available. Removing overlay from queue. OverlayId: $dialogId"
                )
                clearOverlayState(dialogId)
            }
        }
    }

}
