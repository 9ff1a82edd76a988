package unnamed

import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/** A helper class to manage text spans for mentions. */
class SpanCollector(
    /* A conversation ID for which mentions are stored */
    val conversationId: ConversationId,

    /* The datasource for finding mentions list */
    val dataSource: MentionsSearcher,

    /* The suffixes that is used for the mentionType selector */
    val selectorSuffixes: Array<String>,

    /* A module which is used to find the image of a chatbot mention */
    private val mentionsImageFinder: ChatbotAvatarRequester,

    /* A module which saves and load mentions list */
    val mentionsSaver: ConversationHistoryStore
) {

    /** The [MentionsListener] of this instance. */
    var listener: MentionsListener? = null

    val textBuffer: StringBuilder = StringBuilder("")

    val tagBuffer: StringBuilder = StringBuilder("")

    /** A list of current mentions */
    val mentions = arrayListOf<ChipItem>()

    /** A list of mention list items. */
    val mentionListeners = CopyOnWriteArrayList<MentionItem>()

    var enabled = true

    init {
        // Saved mentions for this conversation are loaded before any edit is processed.
        mentions.addAll(mentionsSaver.getMessages(conversationId))
    }

    /**
     * Helper method used to compare the mention string extracted from
     * the editable with each MentionsListItem title/name.
     *
     * @param spannableTextBuilder A string builder containing the editable string.
     * @param firstIndex The first index of the mention string.
     * @param lastIndex The last index of the mention string.
     * @param chatHolders A list of ChatListHeaders of a chat.
     */
    fun findAndProcessMention(
        spannableTextBuilder: SpannableStringBuilder,
        firstIndex: Int,
        lastIndex: Int,
        chatHolders: ArrayList<MentionItem>
    ) {
        // subSequence throws if the indices are out of range or firstIndex is greater than
        // lastIndex.
        val subText =
            spannableTextBuilder.subSequence(firstIndex, lastIndex)
        // If valid mention list item was found then process the mention string
        var mention: MentionItem? = null
        // find the mention
        for (user in chatHolders) {
            val debuggable = WmcApplication.debuggable
            // Matching is exact equality with the display name, and the first match wins.
            if (user.status.resolveText(COMLibApp.getContext()) ==
                subText.toString()
            ) {
                mention = user
                break
            }
        }
        if (mention != null) {
            processMention(
                spannableTextBuilder,
                mention,
                firstIndex,
                false,
                "",
                false,
                true
            )
            // Else retry including the preceding character.
        } else if (firstIndex == 1) {
            // This retry runs at most once, since the recursive call has firstIndex 0.
            findAndProcessMention(
                spannableTextBuilder = spannableTextBuilder,
                firstIndex = firstIndex - 1,
                lastIndex = lastIndex,
                chatHolders = chatHolders
            )
        }
    }

    /**
     * A helper method that stores a mention item containing mention related information.
     *
     * @param spannableTextBuilder A buffer containing characters passed by input
     * field text edit events.
     * @param mention IMentionsItem of the mention.
     * @param startIndex The index marker containing the position of the current mention.
     */
    fun addMention(
        spannableTextBuilder: SpannableStringBuilder,
        mention: ChipItem,
        startIndex: Int
    ) {
        if (mention is ChatbotChip) {
            // Chatbot mentions are kept at the front of the list.
            if (!mentions.contains(mention)) {
                mentions.add(0, mention)
            } else {
                // The contains check guarantees indexOf is not -1 here. The chip is moved to the
                // front rather than added twice.
                mentions.removeAt(mentions.indexOf(mention))
                mentions.add(0, mention)
            }
        } else {
            // The numbers of StyleSpans that are before the mention. The mentions should be added
            // in ascending order.
            val styleSpansCount = spannableTextBuilder.getSpans(
                /* start = */ 0,
                /* end = */ (startIndex - 1).coerceAtLeast(0)
                    .coerceAtMost(spannableTextBuilder.length),
                StyleSpan::class.java
            ).size
            // The insert index is the number of StyleSpans before the mention, which keeps text
            // mentions in text order. It is capped at the list size so add never throws. Example:
            // 3 spans before and 2 mentions stored gives index 2.
            mentions.add(styleSpansCount.coerceAtMost(mentions.size), mention)
        }
    }

    /** Returns all current mentions. */
    fun getMentions(): List<ChipItem> = Collections.unmodifiableList(mentions)

    /**
     * Notifies listeners of the [chatListItem] that has been selected.
     *
     * @param chatListItem an instance of [MentionItem] which is selected.
     * @param selectorSuffix a string containing the selector suffix.
     */
    fun notifySelectedMention(
        chatListItem: MentionItem,
        selectorSuffix: CharSequence
    ) {
        LogHelper.debug(chatListItem.name, "mention = ",
            "MentionsTextProcessor", "notifySelectedMention")
        // Without a listener the selection is only logged.
        listener?.apply {
            updateInputFieldWithSelectedMention(chatListItem, selectorSuffix.toString())
        }
    }

    /**
     * Helper method which applies mentions to the EditText.
     *
     * @param spannableTextBuilder A string builder containing the editable string.
     * @param includeLastCharNames True if the last character of current available mentions
     * list names should be added to the generated mention tag.
     * @param isSameContent True if no update is needed.
     */
    fun updateMentions(
        spannableTextBuilder: CharSequence,
        isSameContent: Boolean,
        includeLastCharNames: Boolean
    ) {
        // A chip is dropped when its tag is not found or its text is no longer valid. When
        // skipped, the listener is still notified with the unchanged list.
        if (mentions.isNotEmpty() && !isSameContent) {
            val updatedMentions = arrayListOf<ChipItem>()
            // startIndex moves to each tag's end, so two chips with the same display name match
            // successive occurrences instead of the same text twice.
            var startIndex = 0
            mentions.forEachIndexed { index, chip ->
                val mentionString = spannableTextBuilder.toString()

                val debuggable = WmcApplication.debuggable
                val contextt = COMLibApp.getContext()
                // Only the first chip can be a chatbot mention, because addMention keeps chatbot
                // chips at index 0.
                val tag = StringFormatter4.createMentionTag(
                    fullText = mentionString,
                    startIndex = startIndex,
                    searchText = chip.toChip().resolveText(contextt).toString(),
                    isChatbotMention = (index == 0) && (chip is ChatbotChip)
                )

                if (tag != null) {
                    startIndex = tag.endIndex

                    // Keep the chip if its mention text is still valid
                    if (spannableTextBuilder.isNotEmpty() &&
                        StringFormatter4.isMentionTextValid(
                            mentionText = spannableTextBuilder,
                            startEditMention = tag.startIndex,
                            includeLastCharNames
                        )
                    ) {
                        updatedMentions.add(chip)
                    }
                }
            }

            // The list is refilled in place, so the view returned by getMentions shows the pruned
            // mentions.
            mentions.clear()
            mentions.addAll(updatedMentions)
        }
        UiLog.debug(
            "MentionsTextProcessor", "notifyUpdatedMentions",
            "tags = $mentions"
        )
        listener?.apply {
            // A copy is passed, so later changes to mentions do not reach the listener.
            updateInputFieldWithAvailableMentions(
                availableMentionTags = mentions.toList(),
                mentionToSelect = includeLastCharNames
            )
        }
    }

    /**
     * Helper method that is responsible for processing mention item, pick the mention
     * suffix if mention is picked or add spans to mention keyword.
     *
     * @param spannableTextBuilder A string builder containing the editable string.
     * @param chatListItem An instance of a mention which string builder editable string
     * needs to be checked.
     * @param start An integer containing the starting index of the mention string.
     * @param isFromSuffixSelection A boolean containing true if mention should be
     * picked from the editable, or false if otherwise.
     * @param typedSuffix A character sequence containing type selector suffix.
     * @param isSameContent True if no update is needed.
     */
    fun processMention(
        spannableTextBuilder: SpannableStringBuilder,
        chatListItem: MentionItem,
        start: Int,
        isFromSuffixSelection: Boolean,
        typedSuffix: CharSequence,
        isSameContent: Boolean,
        includeLastCharNames: Boolean
    ) {
        UiLog.debug(
            "MentionsTextProcessor", "processMention",
            "mention = $chatListItem, isFromSuffixSelection = $isFromSuffixSelection, " +
                    "selectorSuffix = $typedSuffix, isSameContent = $isSameContent, " +
                    "includeLastCharNames = $includeLastCharNames"
        )
        // The type decides which cast follows, and a mismatch throws ClassCastException. Type 0
        // completes later through the image-finder callback, not in this call.
        when (chatListItem.type) {
            0 -> {
                chatListItem as ChatbotChipHolder
                val processInbox = ChatbotMentionProcessor(
                    chatListItem,
                    this,
                    spannableTextBuilder,
                    isFromSuffixSelection,
                    typedSuffix,
                    isSameContent,
                    includeLastCharNames
                )
                mentionsImageFinder.deliver(chatListItem, processInbox)
            }

            1 -> {
                chatListItem as ParticipantMentionItem
                val tag = ParticipantChip(chatListItem.uri, chatListItem.name)
                addMention(spannableTextBuilder, tag, start)
                if (isFromSuffixSelection) {
                    notifySelectedMention(chatListItem, typedSuffix)
                } else {
                    updateMentions(spannableTextBuilder, isSameContent, includeLastCharNames)
                }
            }

            2 -> {
                chatListItem as AllMentionItem
                val tag = AllParticipantsChip(chatListItem.chat)
                addMention(spannableTextBuilder, tag, start)
                if (isFromSuffixSelection) {
                    notifySelectedMention(chatListItem, typedSuffix)
                } else {
                    updateMentions(spannableTextBuilder, isSameContent, includeLastCharNames)
                }
            }

            else -> UiLog.reportAssertException(
                IllegalArgumentException("Unknown IMentionsItem type = ${chatListItem.type}")
            )
        }
    }
}
