/*
 * Handles callbacks for two kinds of host: a chat input fragment, whose text changes drive typing
 * notifications and mention detection, and a share activity, which is told when a broadcast group
 * chat has started. Each method casts host to the type it expects, so calling a method meant for
 * the other host type throws. onTextChanged compares the new text with the previous full text and
 * tag text kept in the mentions processor. It then either inserts a mention or queries for mention
 * candidates, and reset clears or reapplies that mention state. The fragment flags mentionInserted
 * and selectedMentionId are read once per change and then cleared.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.GroupChatUtils
import kotlin.math.abs

class ComposeInputListener(
    val host: Any
) : ChatDelegate, BroadcastStartListener {

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        count: Int
    ) {
        val fragment = host as ChatInputFormFragment
        // Nothing happens until both the chat listener and the mentions processor are set.
        if (fragment.chatListener != null && fragment.mentionsProcessor != null) {
            val typing = GroupChatUtils.isGroupChatURI(fragment.conversationUri)

            // Non-group chats always report status 4, while group chats pass start through.
            var typingStatus = 4
            if (typing) {
                typingStatus = start
            }

            // In a non-group chat with start 3, the listener gets onTextChanged with status 4;
            // with start 2 it is reset instead.
            if (typing || start == 4 || start == 3 || start == 0) {
                fragment.chatListener!!.onTextChanged(s, typingStatus, count)
            } else {
                fragment.chatListener!!.reset()
            }

            // The processor works on a copy of the input text. The !! throws if the input has no
            // text.
            val text = SpannableStringBuilder(fragment.messageInput.text!!)
            val processor = fragment.mentionsProcessor!!
            val selectedMentionId = fragment.selectedMentionId
            val suppressWatcher = fragment.mentionInserted

            if (processor.enabled) {
                val fullText = processor.textBuffer
                val processedText = processor.tagBuffer
                // the text got shorter while no mention was selected
                val textDeleted = selectedMentionId.isEmpty() &&
                        processedText.toString().length > s.toString().length
                val unchanged = fullText.toString().contentEquals(text.toString())
                // more than one character changed at once
                val bulkChange = !suppressWatcher &&
                        abs(fullText.toString().length - text.toString().length) > 1
                // Both buffers are overwritten only after the flags are computed, because the
                // flags compare against the previous values; updating them earlier would make
                // unchanged always true.
                fullText.clear().append(text)
                processedText.clear().append(s)
                // The third flag is true only for a bulk change where the text differs and
                // nothing was deleted.
                processor.updateMentions(text, unchanged, !textDeleted && bulkChange && !unchanged)
                val pendingMentions = processor.mentionListeners
                // When a mention was picked from the list, the pending mention with that id is
                // inserted at position count, and all pending mentions are then dropped.
                if (pendingMentions.isNotEmpty() && selectedMentionId.isNotEmpty()) {
                    val selectedMention = pendingMentions.firstOrNull { it.id == selectedMentionId }
                    if (selectedMention != null) {
                        processor.processMention(text, selectedMention, count, false, "", unchanged, false)
                    }
                    pendingMentions.clear()
                } else {
                    // a single pending mention is inserted when the last typed character is a terminator
                    val terminator =
                        if (pendingMentions.size == 1 && !textDeleted && !unchanged && s.length != text.length) {
                            if (s.isNotEmpty()) {
                                val terminators = processor.selectorSuffixes
                                // If the last character is not one of the suffixes, indexOf gives
                                // -1, getOrNull(-1) gives null, and the terminator is "".
                                terminators.getOrNull(terminators.indexOf(s.last().toString())) ?: ""
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    if (terminator.isNotEmpty()) {
                        val mention = pendingMentions.firstOrNull()
                        if (mention != null) {
                            // A space terminator is passed as "", and any other terminator is
                            // passed as itself.
                            processor.processMention(
                                text,
                                mention,
                                MentionTextUtils.getInsertPosition(count.coerceAtLeast(0), text),
                                true,
                                if (terminator == " ") "" else terminator,
                                unchanged,
                                false
                            )
                        }
                        pendingMentions.clear()
                    } else if (unchanged && pendingMentions.isNotEmpty()) {
                        UiLog.debug("MentionsTextProcessor", "processText", "No new info. Ignoring")
                    } else {
                        // In every remaining case, the data source is queried with the current
                        // text and typing status, and the callback carries the flags and the text
                        // copy.
                        val currentTextChange = MentionsTextCallback(processor, textDeleted, unchanged, bulkChange, text)
                        processor.dataSource.queryMentions(s.toString(), typingStatus, currentTextChange)
                    }
                }
            }
            // Both flags are cleared on every path once the listener and processor are present, so
            // they affect only one text change.
            fragment.mentionInserted = false
            fragment.selectedMentionId = ""
        }
    }

    override fun onResult(result: GroupChatData?) {
        val activity = host as ShareWithActionActivity
        // A null result is only logged as an error. A non-null result opens the group chat only if
        // the activity is still alive; otherwise a warning is logged.
        if (result != null) {
            if (FragmentUtils.isActivityAlive(activity)) {
                UiLog.debug(
                    activity.logTag,
                    "handleBroadcastStart.onBroadcastStarted",
                    "GcInfo=$result"
                )
                TypingNotificationHelper.getSharedInstance()
                val intent = IntentCreator.createGroupChatIntent(activity, result)
                // The extra tells the group chat screen whether to open on its message tab.
                intent.putExtra(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB",
                    activity.shouldGoToMessageTab()
                )
                activity.startActivity(intent)
            } else {
                UiLog.warn(
                    activity.logTag, "handleBroadcastStart.onBroadcastStarted",
                    "No activity available! GcInfo=$result"
                )
            }
        } else UiLog.error(
            activity.logTag,
            "handleBroadcastStart.onBroadcastStarted",
            "Invalid group chat info!"
        )
    }

    override fun onFailure() {
        UiLog.debug(
            (host as ShareWithActionActivity).logTag,
            "handleBroadcastStart.onBroadcastCreationCanceled",
            "Broadcast creation canceled"
        )
    }

    override fun reset() {
        val fragment = host as ChatInputFormFragment
        if (fragment.chatListener != null && fragment.mentionsProcessor != null) {
            fragment.mentionInserted = false
            fragment.chatListener!!.reset()
            // When the input was emptied after something had been stored, all mention state is
            // wiped. Otherwise the spans are redrawn from the current mentions, and only the
            // pending mention listeners are cleared.
            if (TextUtils.isEmpty(fragment.messageInput.text) && !TextUtils.isEmpty(fragment.lastInputStored)) {
                val processor = fragment.mentionsProcessor!!
                processor.textBuffer.clear()
                processor.tagBuffer.clear()
                fragment.mentionsProcessor!!.mentions.clear()
                fragment.mentionsProcessor!!.mentionListeners.clear()
            } else {
                fragment.clearMentionSpans()
                fragment.highlightMentions(
                    fragment.mentionsProcessor!!.getMentions(),
                    false
                )
                fragment.mentionsProcessor!!.mentionListeners.clear()
            }
        }
    }
}
