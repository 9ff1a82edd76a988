/*
 * Packs a deferred UI action into one Runnable: kind selects the branch of run, target is the
 * object that branch acts on and argument carries its data. Each branch casts target and argument
 * to the types it expects, so a kind that does not match its objects throws ClassCastException
 * when the runnable runs, not when it is built.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.media.camera.CameraActivity
import com.lanretix.android.cmail.media.camera.CameraFragment
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

/**
 * Kinds 7 to 10 take only a target, which must be the exact type that kind casts to.
 */
class TaskRunnable(val kind: Int,
    val target: Any,
    val argument: Any?) : Runnable {

    /**
     * For kinds that take no argument; the parameters come as target first and kind number second,
     * and argument is set to null.
     */
    constructor(target: Any, id: Int) : this(id, target, null)

    override fun run() {
        when (kind) {
            0 -> {
                val suggestionsContainerManager = target as BaseChatComposerFragment
                // Each URI in the argument set is removed from the composer one at a time.
                for (uri in argument as MutableSet<URI>) {
                    suggestionsContainerManager.removeContact(uri)
                }
            }
            1 -> {
                val showNotWhiteListedDialogJob = target as ConversationView
                FileTransferUtils.showNotWhitelistedDownloadDialog(showNotWhiteListedDialogJob, argument as FileTransferInfo)
            }
            2 -> {
                val callsLogFragment = target as CallsLogFragment
                callsLogFragment.removeUris(argument as Set<URI>)
            }
            3 -> {
                val recipientsController = target as ChatComposerRecipientsController
                recipientsController.finishLoading(argument as URI)
            }
            4 -> {
                val fragment = target as MediaExchangeFragment
                fragment.processEntriesDeleted(argument as List<HistoryID>)
            }
            5 -> {
                val chatMessageDeletedRunnable = target as RevokeHandler
                // For every deleted history id, each current chat and each notification key gets
                // its revoke entry updated with false.
                for (id in argument as MutableList<HistoryID>) {
                    for (uri in chatMessageDeletedRunnable.currentChats.keys) {
                        chatMessageDeletedRunnable.updateRevokeEntry(uri, id, false)
                    }
                    for (uri in chatMessageDeletedRunnable.notifications.keys) {
                        chatMessageDeletedRunnable.updateNotificationRevokeEntry(uri, id, false)
                    }
                }
            }
            7 -> {
                val helper = target as BaseBarcodeScannerFragment
                UiLog.debug(helper.logTag, "initRequestPermissionsRunnables", "run: Running request permissions nable!")
                // Posts the scanner's permission request listener on its barcode view to run one
                // second later.
                helper.barcodeView.postDelayed(helper.permissionRequestListener, 1000L)
            }
            8 -> {
                (target as BroadcastRevokeEntriesFragment).finishIfAttached()
            }
            9 -> {
                with(target as CameraActivity) {
                    updateOverlayDirections()
                    // Fragment of the currently selected tab, if any
                    val fragment: CameraFragment<*>? = when (activeMode) {
                        1 -> photoFragment
                        2 -> videoFragment
                        else -> null
                    }
                    // Switch labels are updated only when the camera is available and the active
                    // fragment is not capturing video; a null fragment counts as not capturing,
                    // and in every other case the labels are hidden.
                    if (fragment?.isVideoCapture() != true && !isCameraUnavailable()) {
                        updateSwitchLabels()
                    } else {
                        hideOverlayLabels()
                    }
                }
            }
            10 -> {
                val fragment = target as ChatbotChatFragment
                // Both bundles start empty and no list items are given, so the dialog carries only
                // a title, a subtitle and one dismiss button.
                val extras = TypedBundle(Bundle())
                val resultExtras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val listItems = ArrayList<ChatOption>()
                val title = R.string.chatbot_conversation_declined_title.toString()
                val subtitle = R.string.chatbot_conversation_declined_subtitle.toString()
                val dismissButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                dismissButton.text = R.string.dialog_dismiss.toString()
                buttons.add(dismissButton.build())
                WmcDialogHelper.showDialog(
                    fragment,
                    WMCDialog(
                        "com.lanretix.android.cmail.CHATBOT_CONVERSATION_DECLINED", true, true, false, title, subtitle,
                        false, buttons, listItems, extras, resultExtras, null, null
                    )
                )
            }
            else -> {
                // Every kind not matched above, including negative or larger values, logs a
                // watchdog warning; argument must then be the WmcTask whose id is reported
                // alongside the watchdog's timeout.
                val watchDog = target as WatchDog
                val task = argument as WmcTask
                ProviderHolder.handler.logWarning(
                    watchDog.threadName, "bark",
                    "Woof! Task ${task.id} is taking more than ${watchDog.timeoutMillis} ms to finish")
            }
        }
    }
}
