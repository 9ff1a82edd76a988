/*
 * Runs one of two UI actions on a target chosen by the kind code. Kind 0 makes a
 * ChatbotDetailsFragment apply its colour scheme. Any other kind makes a GroupChatFragment show a
 * warning dialog with a single positive action, no options and two empty bundles.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R

class TaskRunnable20(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // The kind code decides how target is cast: 0 is the chatbot fragment, and anything else is
        // TaskRunnable23.
        when (kind) {
            0 -> {
                with(target as ChatbotDetailsFragment) {
                    applyColorScheme()
                }
            }

            else -> {
                // Every kind other than 0 reaches this branch, so the target must be a
                // GroupChatFragment, or the cast throws ClassCastException.
                with(target as GroupChatFragment) {
                    val extras = TypedBundle(Bundle())
                    val dialogExtras = TypedBundle(Bundle())
                    val actions = arrayListOf<WmcDialogAction>()
                    val options = arrayListOf<ChatOption>()
                    actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply { text = R.string.dialog_ok.toString() }.build())
                    // The dialog gets the blocked-participants warning id, the warning and message
                    // string resources, the one-action list, the empty option list and both empty
                    // bundles.
                    val dialog = WMCDialog(
                        "com.lanretix.android.cmail.CHAT_BLOCKED_PARTICIPANTS_WARNING",
                        true,
                        true,
                        false,
                        R.string.warning.toString(),
                        R.string.chat_dialog_group_chat_with_blocked_contacts_message.toString(),
                        false,
                        actions,
                        options,
                        extras,
                        dialogExtras,
                        null,
                        null
                    )
                    WmcDialogHelper.showDialog(this, dialog)
                }
            }
        }
    }

    private fun TaskRunnable23.getAction(): WmcDialogAction {
        return ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
            text = R.string.dialog_ok.toString()
        }.build()
    }
}
