/*
 * Handles a tap on a file message bubble. In selection mode the tap toggles the message's
 * selection. HTTP transfers and incoming xMS transfers are resumed or downloaded. Other transfers
 * are resent, either directly or through a dialog that offers a resend option and, when the
 * resolved type allows, a second xMS option. The dialog option extras carry the file tech and the
 * adapter position.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntryData

class ResendFileClickListener(
    val message: BaseChatMessage<*>,
    val position: Int,
    val transferInfo: FileTransferInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        val chatFragment = message
        val selectionMode = chatFragment.chatContext

        if (selectionMode.isSelectionActive()) {
            selectionMode.toggleSelection(message)
            // The item at this position is refreshed so the change in selection shows at once.
            message.animationHelper!!.refreshItem(position)
        } else {
            // HTTP transfers and incoming xMS files are resumed or downloaded again
            if (transferInfo.tech == FileTransferInfo.Tech.FT_TECH_HTTP
                || (transferInfo.isIncoming && TechUtils.isXmsTech(transferInfo.tech))
            ) {
                // A file whose size passes isValidSize is resumed by its transfer id; otherwise a
                // download is started with that id and size.
                if (FileTransferHelper.isValidSize(transferInfo.fileSize)) {
                    PreferenceResetTask.conversationApi().resumeFile(transferInfo.id)
                } else {
                    FileTransferHelper.startDownload(
                        selectionMode,
                        transferInfo.id,
                        transferInfo.fileSize
                    )
                }
            } else {
                // If the adapter has no message at this position, the tap does nothing.
                val fileItem = selectionMode.messageAdapter.getMessageAt(position)
                if (fileItem != null) {
                    val historyEntry = fileItem.historyEntry
                    // The cast assumes that the history entry carries FileTransferInfo data.
                    val fileInfo: FileTransferInfo =
                        (historyEntry as HistoryEntryData<FileTransferInfo>).data
                    // Group chats, or chats where SMS over IP is not allowed, skip the dialog and
                    // resend directly with tech 1.
                    if (!historyEntry.isGC && ServiceFeatures.isSmsOverIpAllowed()) {
                        // A provisioned client gets the dialog. Otherwise the file is resent
                        // directly if messaging is ready, or a warning is logged if it is not.
                        if (RemoteConfig.instance.isProvisioned()) {
                            val dataBundle = TypedBundle(Bundle())
                            // The first option always asks for tech 1 and records the position so
                            // the result can be matched to this message.
                            dataBundle.putSerializable("com.lanretix.android.cmail.FILE_TECH", 1)
                            dataBundle.putSerializable("com.lanretix.android.cmail.POSITION", position)
                            val dialogData = TypedBundle(Bundle())
                            val dialogExtras = TypedBundle(Bundle())
                            val fields = ArrayList<WmcDialogAction>()
                            val actions = ArrayList<ChatOption>()
                            val title = R.string.chat_dialog_resend_action.toString()
                            val resendAction = OverlaySheetBuilder("com.lanretix.android.cmail.RESEND_FILE_TRANSFER")
                            resendAction.title = R.string.chat_dialog_resend.toString()
                            resendAction.extras = dataBundle
                            actions.add(resendAction.build())
                            val dialog = WMCDialog(
                                "com.lanretix.android.cmail.CHAT_RESEND_FILE_TRANSFER",
                                true,
                                true,
                                false,
                                title,
                                "",
                                false,
                                fields,
                                actions,
                                dialogData,
                                dialogExtras,
                                null,
                                null
                            )
                            val techType = FileTransferUtils.resolveType(
                                1,
                                selectionMode.getFallbackMode()
                            )
                            // The second option is added only for a file that is not already xMS
                            // and a resolved type of 3 or 4. For example, a resolved type of 3
                            // puts FILE_TECH 3 in that option's extras.
                            if (!TechUtils.isXmsTech(fileInfo.tech) && (techType == 3 || techType == 4)) {
                                val dialogTitle =
                                    selectionMode.getString(R.string.chat_dialog_resend_as_mms)
                                val mmsDataBundle = TypedBundle(Bundle())
                                mmsDataBundle.putSerializable("com.lanretix.android.cmail.FILE_TECH", techType)
                                mmsDataBundle.putSerializable("com.lanretix.android.cmail.POSITION", position)
                                val additionalAction = OverlaySheetBuilder(
                                    "com.lanretix.android.cmail.RESEND_FILE_TRANSFER_XMS"
                                )
                                additionalAction.setTitle(dialogTitle)
                                additionalAction.extras = mmsDataBundle
                                dialog.addOption(additionalAction)
                            }
                            WmcDialogHelper.showDialog(selectionMode, dialog)
                        } else if (ServiceFeatures.isMessagingReady()) {
                            selectionMode.chatSession.resendFile(1, fileInfo, historyEntry)
                        } else UiLog.warn(
                            selectionMode.logTag, "showResendFileActionDialog",
                            "The app does not have any kind of file transfer available!"
                        )
                    } else selectionMode.chatSession.resendFile(1, fileInfo, historyEntry)
                }
            }
        }
    }
}
