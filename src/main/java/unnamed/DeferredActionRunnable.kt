/*
 * A single Runnable type that carries deferred work for many unrelated screens and helpers. The
 * caseId given at construction picks a branch in run, and that branch casts the target to the type
 * it expects. If caseId and target don't match, a ClassCastException is thrown when run is called,
 * not when the runnable is built. Numbers with no branch of their own, such as 7 and 16, fall to
 * the last branch, which treats the target as a WebviewActivity. run does not change threads
 * itself; only some branches post follow-up work to the UI thread.
 */
package unnamed

import android.app.RecoverableSecurityException
import android.opengl.GLES20
import com.lanretix.android.cmail.WebviewActivity
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.stickers.db.DBStickerPackage
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ui.messages.BaseMessagesFragment
import com.lanretix.android.cmail.media.preview.PhotoPreviewActivity
import com.dortatra.wcl.COMLibApp
import java.util.ArrayList

internal class DeferredActionRunnable(
    private val target: Any,
    private val caseId: Int
) : Runnable {

    /** The target object. */
    val obj: Any
        get() = target

    override fun run() {
        when (this.caseId) {
            0 -> {
                val removedTask: ContactDeleteTask = this.target as ContactDeleteTask
                // The backup state row for the removed contact is deleted first, and only then is
                // the task told it has finished. If the delete throws, notifyFinished is never
                // reached.
                WmcDatabase.getInstance().backupStateDao.deleteByContactId(removedTask.contactId)
                UiLog.trace(
                    "AndroidWithNabAddressBookEventDeleteContactTask",
                    "handleOnContactRemoved.runnable",
                    "Record deleted. contactId=" + removedTask.contactId
                )
                removedTask.notifyFinished()
            }

            1 -> {
                val owner: ChatbotMessageBaseHolder<*> = this.target as ChatbotMessageBaseHolder<*>
                owner.refreshSuggestions()
            }

            2 -> {
                (this.target as GPUImageRenderer).deleteImage()
            }

            3 -> {
                val fragment = this.target as MyQrCodeFragment
                // The save runs on whatever thread runs this runnable. Only the follow-up feedback
                // is posted to the UI thread: a NotificationRunnable on success, or an
                // AvatarRunnable when the save returns false.
                try {
                    val imageSaved: Boolean = fragment.saveQrCodeImageToGallery()
                    if (imageSaved) {
                        fragment.runOnUiThread(NotificationRunnable(0, fragment, true))
                    } else {
                        fragment.runOnUiThread(AvatarRunnable(fragment, 5))
                    }
                } catch (ex: SecurityException) {
                    UiLog.error(fragment.logTag, "shareQRCode", "Failed to save QRCode image: " + ex.message)
                    // A RecoverableSecurityException on API 29 or later goes to
                    // requestMediaFileAccess, and the failure runnable is posted only if that call
                    // returns false. Any other SecurityException, or any older API level, is
                    // reported as an assertion and posts no failure feedback.
                    if ((FragmentUtils.isAtLeastSdk(29)) && (ex is RecoverableSecurityException)) {
                        val recoverableExceptionHandled: Boolean = AudioFocusHelper.requestMediaFileAccess(ex, fragment, 2)
                        if (!recoverableExceptionHandled) {
                            fragment.runOnUiThread(AvatarRunnable(fragment, 5))
                        }
                    } else {
                        UiLog.reportAssertException(IllegalStateException("Security exception thrown: " + ex.message))
                    }
                }
            }

            4 -> {
                // The start time is taken before mapping so the trace reports the milliseconds
                // spent on mapping plus the database insert.
                val startTime = System.currentTimeMillis()
                val container: StickerPackageContainer = this.target as StickerPackageContainer
                val dbStickerPackage: DBStickerPackage = StickerPackageMapper.toDBStickerPackage(container)
                WmcDatabase.getInstance().getStickerPackageDao().insertPackage(dbStickerPackage)
                UiLog.trace(
                    "StickerCache",
                    "cachePackage.runnable",
                    "cachePackage (" + container.id + "). Operation completed. Time spent: " + (System.currentTimeMillis() - startTime)
                )
            }

            5 -> {
                // The path comes from the sticker's package id and url, and
                // getThumbnailPathOrOriginal chooses between thumbnail and original. getItem is
                // cast to WMCOverlayStickerPreview for each argument, so any other item type
                // throws here.
                val dialog: StickerPreviewOverlayFragment = this.target as StickerPreviewOverlayFragment
                dialog.loadThumbnail(
                    StickerUtils.getThumbnailPathOrOriginal(
                        (dialog.getItem() as WMCOverlayStickerPreview).sticker.packageId,
                        (dialog.getItem() as WMCOverlayStickerPreview).sticker.url
                    ), null
                )
            }

            6 -> {
                val reloadTask: UnreadCounterManagerImpl = this.target as UnreadCounterManagerImpl
                reloadTask.reloadCounts()
            }


            // Check the QR code info, or log the valid one
            8 -> {
                // A null currentQrCode starts a new check. Otherwise the id is logged; imageFileId
                // goes in as LogHelper.debug's first argument while the builder ends with the
                // fileId label.
                val qrCodeManager = obj as QrLoadResultHandler
                if (qrCodeManager.currentQrCode == null) {
                    UiLog.debug("QRCodeManager", "onOwnPresenceDataUpdateResult.runnable", "Checking QRCode info!")
                    qrCodeManager.checkQRCodeInfo()
                } else {
                    // currentQrCode is read again for each field instead of being kept in a local
                    // variable.
                    LogHelper.debug(qrCodeManager.currentQrCode.imageFileId,
                            StringBuilder("Valid QRCode info found! QR code id=").append(qrCodeManager.currentQrCode.id)
                                    .append(", fileId="),
                            "QRCodeManager", "onOwnPresenceDataUpdateResult.runnable")
                }
            }
            // Dismiss the "no connection" dialog and retry the backup download
            9 -> {
                val backupFragment = obj as BackupFoundFragment
                // Dismissing and restoring happen only while the no-connection dialog is visible,
                // so a run after that dialog has closed does nothing.
                if (WmcDialogHelper.isDialogVisible(backupFragment, "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION")) {
                    WmcDialogHelper.dismissDialog(backupFragment, "com.lanretix.android.cmail.BACKUP_DOWNLOAD_NO_CONNECTION")
                    // throws NullPointerException before the download is started
                    backupFragment.restoreBackup(null!!, true)
                }
            }
            // Show the "file transfer delivery not available" dialog
            10 -> {
                val chatFragment = obj as BaseChatFragment
                UiLog.debug(chatFragment.logTag, "showFileTransferDeliveryNotAvailableDialog", "delivery is not available")
                val chatInput = chatFragment.getInputFragment()
                // Input is turned off before the dialog shows, and only when the input fragment
                // exists and its message field is enabled. This branch never turns it back on.
                if (chatInput != null && chatInput.messageInput.isEnabled) {
                    chatInput.setInputEnabled(false)
                }
                val arguments = TypedBundle(Bundle())
                val extras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                val title = R.string.chat_dialog_file_transfer_delivery_not_available_title.toString()
                val message = R.string.chat_dialog_file_transfer_delivery_not_available_message.toString()
                // The single OK button is built under the dialog's positive-action key.
                val okButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                okButton.text = R.string.dialog_ok.toString()
                buttons.add(okButton.build())
                WmcDialogHelper.showDialog(chatFragment,
                        WMCDialog("com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE", true, true,
                                false, title, message, false, buttons, items, arguments, extras, null, null))
            }
            11 -> (obj as DelayedTask).execute()
            // Answer the incoming call with video
            12 -> {
                val fragment: Fragment = obj as CallIngoingFragment
                // The fragment's view is null before it is created or after it is destroyed, and
                // then the tap is dropped. Otherwise performClick runs the video answer button's
                // own click listener.
                val view = fragment.view
                if (view != null) {
                    view.findViewById<View>(R.id.iv_answer_call_video).performClick()
                }
            }
            // Reload every chat list query
            13 -> {
                val chatListManager = obj as ChatListManagerImpl
                // Every query in chatLists gets a full load, one after another on this thread. An
                // empty list does nothing.
                UiLog.debug("ChatListManagerImpl", "onReload.runnable", "called from COMLib")
                for (query in chatListManager.chatLists) {
                    chatListManager.doFullLoad(query)
                }
            }
            // Update the entry position in the chat adapter
            14 -> {
                // Posted by LinkPreviewItem.updateEntryPosition with its chat fragment: a loaded
                // preview changes the row's size, so the message list lays its rows out again.
                val chatFragment = obj as BaseChatFragment
                val chatAdapter = chatFragment.messageAdapter
                // A fragment without an adapter only logs. Otherwise the whole list is refreshed,
                // not just one row.
                if (chatAdapter == null) {
                    UiLog.debug(chatFragment.logTag, "updateEntryPosition.runOnUiThread", "Invalid chatAdapter")
                } else {
                    chatAdapter.notifyDataSetChanged()
                }
            }
            // Stop observing registration events
            15 -> {
                // Removes this callback from the library session API's registration event
                // subscribers.
                val observer = obj as com.dortatra.wcl.api.SessionAPI.EventRegistrationCallback
                COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(observer)
            }
            17 -> (obj as LinkPreviewItem<*>).updateEntryPosition()
            // Show the "processing photo" dialog
            18 -> {
                val activity = obj as PhotoPreviewActivity
                val arguments = TypedBundle(Bundle())
                val extras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                // The processing text goes into the content builder. The dialog's own title and
                // message are both left empty, and it has no buttons.
                val progressBuilder = DialogContentBuilder()
                progressBuilder.message = R.string.processing_image.toString()
                val content = progressBuilder.build()
                WmcDialogHelper.showDialog(activity,
                        WMCDialog("com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO", true, false, false, "", "", false,
                                buttons, items, arguments, extras, null, content))
            }
            else -> {
                // Reached for every caseId not listed above. It loads the activity's htmlContent
                // as UTF-8 HTML with a fixed base URL and no history URL.
                val activity: WebviewActivity = this.target as WebviewActivity
                activity.webView.loadDataWithBaseURL(
                    "http://", activity.htmlContent,
                    "text/html; charset=utf-8", "UTF-8",
                    null
                )
            }
        }
    }
}
