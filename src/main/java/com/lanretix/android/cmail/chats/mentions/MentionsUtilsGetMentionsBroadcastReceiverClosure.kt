/*
 * Handles clicks on mentions in a chat by listening for the mention-click action and acting on the
 * bound chat fragment. A clicked chatbot chip is inserted into the composer through
 * handleEntryUpdate. A clicked participant mention opens the matching contact card, or else falls
 * back to a contact intent built for the mention's URI, with a toast when nothing starts it.
 */
package com.lanretix.android.cmail.chats.mentions

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.SafeBroadcastReceiver
import unnamed.BaseChatFragment
import unnamed.MentionItem
import unnamed.ChatbotChipHolder
import unnamed.AppUtils
import unnamed.ContactUtils2
import unnamed.FragmentUtils
import unnamed.TypingNotificationHelper
import unnamed.ParticipantMentionItem
import unnamed.UiLog

class MentionsUtilsGetMentionsBroadcastReceiverClosure(val chatFragment: BaseChatFragment) : SafeBroadcastReceiver() {
    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        // Intents with any other action, or without a clicked item, are dropped silently.
        if (intent.action != "action.chat.mention.click") return

        val mentionItem: MentionItem? = intent.getParcelableExtra("EXTRA_CLICKED_MENTION")
        if (mentionItem == null) return

        (chatFragment as BaseChatFragment).run {
            // The fragment may have been detached since the receiver was registered, and
            // requireActivity below would throw on a detached fragment, so nothing is done then.
            if (!FragmentUtils.isFragmentAlive(this)) return

            // Mention types other than the two checked here are ignored.
            if (mentionItem is ChatbotChipHolder) {
                val inputFragment = getInputFragment()
                // Chip text is inserted only when the composer is usable and the chat is not in
                // multi-select or share mode.
                if (inputFragment != null && inputFragment.isChatEnabled() && !isMultiSelectMode && !isShareMode) {
                    handleEntryUpdate(mentionItem, false)
                }
            } else if (mentionItem is ParticipantMentionItem) {
                val uri = mentionItem.uri

                val contact = ContactUtils2.findContactByUri(uri)
                // A known contact opens its card directly, and the intent path below is used only
                // when no contact matches the URI.
                if (contact != null) {
                    ContactUtils2.openContactCard(requireActivity(), contact)
                } else {
                    ContactUtils2.handleModeSwitch()
                    val contactIntent = TypingNotificationHelper.getSharedInstance().createContactIntentForUri(requireActivity(), uri)
                    // A null intent and a failed start are handled alike: both log a warning and
                    // show the cannot-start toast.
                    if (contactIntent == null || !AppUtils.safeStartActivity(this, contactIntent)) {
                        UiLog.warn(logTag, "onMentionsSpanClick", "No application to handle intent. $contactIntent")
                        AppUtils.showToast(R.string.action_cant_be_started, 0, activity)
                    }
                }
            }
        }
    }
}
