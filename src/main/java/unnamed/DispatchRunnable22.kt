/*
 * Runs one of five UI tasks chosen by the type code, casting the target and argument to the types
 * that task expects: a SIM slot dialog for a chat, refreshing one message row, removing revoked
 * participants from the visible list, running a runnable that reports failures to a resolver, or
 * an SMS-to-MMS conversion dialog. A wrong pairing of type, target and argument fails with a
 * ClassCastException when run.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI

class DispatchRunnable22(/**The task to run.*/
        private val type: Int,
        /**Target.*/
        private val target: Any,
        /**The task's argument.*/
        private val inputParam: Any
        ): Runnable {
    override fun run() {
        // Each branch condition tag++ yields the current tag and then adds one. The when checks
        // branches in order only until one matches, so the branches match type 0, 1, 2 and 3 in
        // turn, and any other value reaches else.
        var tag = 0
        when(type) {
            tag++  /*0*/ -> {
                val baseChatFragment = (this@DispatchRunnable22.target) as BaseChatFragment
                val inputFragment: ChatInputFormFragment? = baseChatFragment.inputFragment
                // The attachment menu is hidden only when an input form exists and its quick share
                // panel is collapsed. The SIM slot dialog is shown either way, with the callback
                // wrapped in a KeyboardDismissListener.
                if (inputFragment != null && !inputFragment.quickShareAdapter.isExpanded) {
                    baseChatFragment.attachmentMenu.setVisible(false)
                }
                val simSlotCallback = this@DispatchRunnable22.inputParam as SimSlotChoiceCallback
                FileOperationHelper.showSimSlotSelectionDialog(baseChatFragment, KeyboardDismissListener(baseChatFragment, simSlotCallback))
            }

            tag++  /*1*/ -> {
                val messageListFragment = (this@DispatchRunnable22.target) as MessageListFragment<*>
                val chatMessage = this@DispatchRunnable22.inputParam as ChatMessage2
                messageListFragment.adapter.refreshItem(messageListFragment.itemsList, chatMessage)
            }

            tag++  /*2*/ -> {
                val broadcastRevokeParticipantsFragment = (this@DispatchRunnable22.target) as BroadcastRevokeParticipantsFragment
                val adapter = broadcastRevokeParticipantsFragment.adapter ?: return
                val firstVisiblePosition = broadcastRevokeParticipantsFragment.recyclerView.firstVisiblePosition
                val lastVisiblePosition = broadcastRevokeParticipantsFragment.recyclerView.lastVisiblePosition
                // Both positions must be non-negative and the last must fall inside the item list,
                // otherwise nothing is removed; with 3 items and positions 0..3 the task returns
                // at once.
                if (firstVisiblePosition < 0 || (lastVisiblePosition < 0) || lastVisiblePosition >= adapter.items.size) {
                    return
                }
                // Walking from the end means a removal at i never shifts an item that is still
                // to be checked. The bounds check inside the loop is needed
                // because the list shrinks.
                for (i in lastVisiblePosition downTo firstVisiblePosition) {
                    val access: URI? =
                            if (i in 0 until adapter.items.size) (adapter.items)[i] as URI? else null
                    // The argument is a map whose keys are the URIs to drop; its values are not
                    // read.
                    if (access != null && (this@DispatchRunnable22.inputParam as Map<*, *>).keys.contains(access)) {
                        adapter.removeAt(i)
                    }
                }
            }

            tag++  /*3*/ -> {
                val runnable = (this@DispatchRunnable22.target) as Runnable
                try {
                    // An exception from the runnable goes to the resolver taken from the argument
                    // and ends the task; a normal return leaves the resolver untouched.
                    runnable.run()
                } catch (e: java.lang.Exception) {
                    ((this@DispatchRunnable22.inputParam) as ScheduledFutureResolver.ResolverCallback<Any?>)
                        .getResolver()
                        .setException(e)
                    return
                }
            }

            else -> {
                val fragment = this@DispatchRunnable22.target as SingleChatComposerFragment
                val rcb = TypedBundle(Bundle())
                // The start intent goes into one bundle that is shared by both buttons and by the
                // dialog's secondary bundle, so whichever button is chosen carries the same intent
                // back.
                rcb.putParcelable("com.lanretix.android.cmail.START_SINGLE_CHAT", (this@DispatchRunnable22.inputParam) as Intent)
                val dialog =
                    DialogBuilder("com.lanretix.android.cmail.SIM_ALLOW_SMS_TO_MMS_CONVERSION")
                dialog.setTitle(R.string.dialog_sms_to_mms_convertion_title.toString())
                dialog.setSubtitle(fragment.getString(R.string.dialog_sms_to_mms_convertion_body, SmsLimits.getMaxSegments()))
                val checkbox = CheckboxOption()
                checkbox.text = R.string.chat_dialog_not_ask_again.toString()
                dialog.setViewType(checkbox)
                val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = R.string.dialog_send.toString()
                positiveButton.extras = rcb
                dialog.addItem(positiveButton)
                val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
                negativeButton.text = R.string.dialog_cancel.toString()
                negativeButton.extras = rcb
                dialog.addItem(negativeButton)
                dialog.secondaryBundle = rcb
                dialog.show(fragment)
            }
        }
    }
}
