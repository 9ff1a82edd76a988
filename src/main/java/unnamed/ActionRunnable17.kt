/*
 * Runs one of several deferred actions, chosen by the integer action code, on an untyped target
 * and argument. Each branch casts target and argument to the types it needs, so a caller must pair
 * each code with matching objects or run() throws ClassCastException. Codes 0 to 4 delete chat
 * messages, rebuild a visible voice-call selector dialog, bind a chatbot's avatar and name, load a
 * photo into an enriched call view, or check that a local backup is reachable. Any other code
 * hides the premium services spinner and shows either the service list or the empty view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.LocalBackup
import com.lanretix.android.cmail.calls.VoiceCallActionUtils
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

class ActionRunnable17(
    val action: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val fragment = target as BaseChatFragment
                // The fragment turns the argument list into positions, and deleteMessages acts on
                // those positions.
                val positions = fragment.getChangedPositions(argument as List<*>)

                fragment.deleteMessages(positions)
            }
            1 -> {
                val fragment = target as ResultForwardingFragment
                // The dialog is rebuilt only when it is already showing; if it is not visible,
                // this action does nothing.
                if (WmcDialogHelper.isDialogVisible(fragment, "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION")) {
                    UiLog.debug(
                        "ChatDetailsSettingsBuilder",
                        "updateStartVoiceCallSelectorDialogIfNeeded.runOnUiThread",
                        "dialog visible=com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION"
                    )
                    val updateDialog = WMCDialog(
                        "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION",
                        true,
                        true,
                        true,
                        R.string.dialog_voice_call_type_title.toString(),
                        "",
                        false,
                        ArrayList<WmcDialogAction>(),
                        ArrayList<ChatOption>(),
                        TypedBundle(Bundle()),
                        TypedBundle(Bundle()),
                        null,
                        null
                    )
                    // This runs before showDialog, so any change it makes to updateDialog is in
                    // place when the dialog is shown.
                    VoiceCallActionUtils.showVoiceCallSelector(
                        fragment.requireContext(),
                        updateDialog,
                        argument as URI,
                        false
                    )
                    WmcDialogHelper.showDialog(fragment, updateDialog)
                }
            }
            2 -> {
                val messageView = target as ChatbotCardMessageView
                // The nullable cast lets a view with no binding through as null, and then nothing
                // is bound.
                val viewHolder = messageView.binding as ChatMessageStickerIncomingBinding?
                if (viewHolder != null) {
                    messageView.bindChatbotView(viewHolder.senderAvatar, viewHolder.senderName, argument as Chatbot)
                }
            }
            3 -> {
                val controller = target as EnrichedCallFragment
                EnrichedCallUtils.loadPhoto(
                    controller.binding.photoCamera,
                    argument as String,
                    CallbackAdapter6(controller)
                )
            }
            4 -> {
                val backup = target as Backup
                val backupCallback = argument as BackupCallback
                // The target is cast first to Backup and then to LocalBackup, so any other kind of
                // Backup throws here.
                val localBackup = backup as LocalBackup
                val backupUri = localBackup.uri
                if(WmcApplication.debuggable) { }
                // Whether the backup URI exists decides the callback: success gets a one-element
                // list holding this backup, and failure gets BACKUP_NOT_ACCESSIBLE.
                val handled = UriHandlers.exists(COMLibApp.getContext(), backupUri)
                if (handled) {
                    backupCallback.onBackupSuccess(listOf(backup))
                } else {
                    backupCallback.onBackupError(ResultCodes.BACKUP_NOT_ACCESSIBLE)
                }
            }
            else -> {
                val servicesFragment = target as PremiumServicesFragment
                // The spinner is hidden on every path, whether or not any items arrived.
                servicesFragment.setSpinnerVisibility(View.GONE)
                val items = argument as List<PremiumService>?
                if (ListUtils2.isNullOrEmpty(items) && (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
                    servicesFragment.setEmptyViewVisibility(View.VISIBLE)
                } else {
                    servicesFragment.setEmptyViewVisibility(View.GONE)
                    servicesFragment.adapter.items = items
                    servicesFragment.adapter.notifyDataSetChangedSafely()
                }
            }
        }
    }
}
