package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseMessagesFragment
import com.lanretix.android.cmail.media.preview.PhotoPreviewActivity
import com.dortatra.wcl.COMLibApp

import android.view.View
import java.util.ArrayList

/**
 * Runnable to execute a deferred action.
 */
class DeferredActionRunnable
/**
 * Constructor.
 *
 * @param obj    The target object.
 * @param action The action to be executed.
 */
(
        /** The target object. */
        val obj: Any,
        /** The action. */
        val action: Int) : Runnable {

    // The action code decides which type obj is cast to, so a mismatched pair throws
    // ClassCastException.
    override fun run() {
        when (action) {
            // Check the QR code info, or log the valid one
            0 -> {
                val qrCodeManager = obj as QRCodeManager
                if (qrCodeManager.qrCodeInfo == null) {
                    UiLog.debug("QRCodeManager", "onOwnPresenceDataUpdateResult.runnable", "Checking QRCode info!")
                    qrCodeManager.checkQRCodeInfo()
                } else {
                    // qrCodeInfo is read again for each field instead of being kept in a local
                    // variable.
                    LogFormat.appendAndDebug(
                            StringBuilder("Valid QRCode info found! QR code id=").append(qrCodeManager.qrCodeInfo.id)
                                    .append(", fileId="),
                            qrCodeManager.qrCodeInfo.fileId, "QRCodeManager", "onOwnPresenceDataUpdateResult.runnable")
                }
            }
            // Dismiss the "no connection" dialog and retry the backup download
            1 -> {
                val backupFragment = obj as BackupFoundFragment
                if (DialogUtils.isDialogShown(backupFragment, "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION")) {
                    DialogUtils.dismissDialog(backupFragment, "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION")
                    // throws NullPointerException before the download is started
                    backupFragment.startBackupDownload(null!!, true)
                }
            }
            // Show the "file transfer delivery not available" dialog
            2 -> {
                val chatFragment = obj as BaseChatFragment
                UiLog.debug(chatFragment.logTag, "showFileTransferDeliveryNotAvailableDialog", "delivery is not available")
                val chatInput = chatFragment.getChatInputFragment()
                // Input is disabled only when a chat input exists and is not already locked.
                if (chatInput != null && !chatInput.isInputLocked()) {
                    chatFragment.setInputEnabled(false)
                }
                val arguments = DialogArguments(Bundle())
                val extras = DialogArguments(Bundle())
                val buttons = ArrayList<DialogButton>()
                val items = ArrayList<DialogItem>()
                // The title and message are the resource ids turned into text, not the strings
                // those ids point to.
                val title = R.string.chat_dialog_file_transfer_delivery_not_available_title.toString()
                val message = R.string.chat_dialog_file_transfer_delivery_not_available_message.toString()
                val okButton = DialogButtonBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                okButton.text = R.string.dialog_ok.toString()
                buttons.add(okButton.build())
                DialogUtils.showDialog(chatFragment,
                        DialogParams("com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE", true, true,
                                false, title, message, false, buttons, items, arguments, extras, null, null))
            }
            // Runs the delayed task that was passed in as obj.
            3 -> (obj as DelayedTask).execute()
            // Answer the incoming call with video
            4 -> {
                val fragment: Fragment = obj as CallIngoingFragment
                val view = fragment.view
                // If the fragment has no view yet, the answer click is skipped without any notice.
                if (view != null) {
                    view.findViewById<View>(R.id.iv_answer_call_video).performClick()
                }
            }
            // Reload every chat list query
            5 -> {
                val chatListManager = obj as ChatListManagerImpl
                UiLog.debug("ChatListManagerImpl", "onReload.runnable", "called from COMLib")
                // queries is cast to ArrayList, so any other list type throws here.
                for (query in chatListManager.queries as ArrayList<ChatListQuery>) {
                    chatListManager.reload(query)
                }
            }
            // Update the entry position in the chat adapter
            6 -> {
                val messagesFragment: BaseMessagesFragment = obj as MessagesFragment
                val chatAdapter = messagesFragment.chatAdapter
                if (chatAdapter == null) {
                    UiLog.debug(messagesFragment.logTag, "updateEntryPosition.runOnUiThread", "Invalid chatAdapter")
                } else {
                    val entryPosition = messagesFragment.entryPosition
                    // -1 means there is no entry position, so the adapter is left unchanged.
                    if (entryPosition != -1) {
                        chatAdapter.updateEntryPosition(entryPosition)
                    }
                }
            }
            // Stop observing registration events
            7 -> {
                val observer = obj as RegistrationEventObserver
                COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(observer)
            }
            // Puts the fragment's background drawable back onto the sketch view.
            8 -> {
                val sketchFragment = obj as SketchFragment
                sketchFragment.sketchView.setDrawable(sketchFragment.getBackgroundDrawable(), true)
            }
            // Refreshes the view refresher that was passed in as obj.
            9 -> (obj as ViewRefresher).refresh()
            // Show the "processing photo" dialog
            10 -> {
                val activity = obj as PhotoPreviewActivity
                val arguments = DialogArguments(Bundle())
                val extras = DialogArguments(Bundle())
                val buttons = ArrayList<DialogButton>()
                val items = ArrayList<DialogItem>()
                val progressBuilder = ProgressContentBuilder()
                progressBuilder.message = R.string.processing_image.toString()
                val content = progressBuilder.build()
                // The title and message are empty because the progress content supplies the text.
                DialogUtils.showDialog(activity,
                        DialogParams("com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO", true, false, false, "", "", false,
                                buttons, items, arguments, extras, null, content))
            }
            else -> {
                // Every code not listed above, including negative ones, falls through to closing
                // the content panel.
                val panelFragment = obj as ContentPanelFragment
                // 8 is the value of View.GONE, so the panel is hidden before the close callback
                // runs.
                panelFragment.transitionHelper.setVisibility(8, panelFragment.binding.panel)
                panelFragment.onPanelClosed()
            }
        }
    }
}
