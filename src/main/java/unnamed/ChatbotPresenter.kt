/*
 * Keeps the suggestion chip list of the latest chatbot message for one peer and pushes every
 * change to a single listener. The list is filled in two ways. A worker task loads the newest
 * matching history entry through a blocking latch wait. A live chatbot message event is parsed on
 * the internal strand. History additions or deletions trigger a reload. Each update ends in
 * notifyChipListEventsListeners, which delivers the cached list on a separate events strand.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryFilter
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import com.dortatra.wcl.api.ConversationAPI
import java.util.concurrent.CountDownLatch

/**
 * Keeps the chip list of the latest chatbot message of a chat.
 */
class ChatbotPresenter(
    private val peer: URI
) : ConversationHistoryListener, ConversationAPI.EventChatbotMessageCallback {
    /**
     * Unset until the first load or event completes; getCurrentChipList checks isInitialized
     * before reading it.
     */
    private lateinit var currentChipList: ChatbotChipList

    private val chatHistoryFilter: HistoryFilter = HistoryFilter()
    private val outgoingFilter: HistoryFilter = HistoryFilter()

    var subscription: EventSubscription? = null

    var listener: ChipListListener? = null

    init {
        // The same type value 256 is used for the HistoryID built in processChatbotMessage, so
        // loaded and live chip lists point at the same kind of entry.
        chatHistoryFilter.types = 256
        chatHistoryFilter.directionFilter = HistoryFilter.DirectionFilterType.IGNORE
        // A count of 1 limits the load to the single newest entry, which is the only message whose
        // chips are shown.
        chatHistoryFilter.count = 1L

        outgoingFilter.types = 16387

        outgoingFilter.directionFilter = HistoryFilter.DirectionFilterType.OUTGOING
        outgoingFilter.count = 1L
    }

    override fun getPriority(): Int {
        return 0
    }

    /**
     * Retrieves the current chatbot chat chip list. If the chip list not found, load it asynchronously.
     *
     * @return The current chatbot chat chip list if available; otherwise, null.
     */
    fun getCurrentChipList() : ChatbotChipList? {
        // On a miss the caller gets null now, and the loaded list arrives later through
        // listener.onChipListUpdate.
        if (!this::currentChipList.isInitialized) {
            UiLog.trace(LOG_TAG, "getCurrentChipList", "Cache miss for peer: $peer")
            loadChipList()
            return null
        }

        UiLog.trace(LOG_TAG, "getCurrentChipList", "Cache hit for peer: $peer" +
                " | wmcChatbotChipList: $currentChipList")
        return currentChipList
    }

    fun loadChipList() {
        val task = WmcTask.TaskBuilder("ChatbotChatChipListHelper.loadChipList")
            .setPriority(6)
            .setRunnable {
                // Runs inside the submitted task, so the blocking latch wait in
                // loadHistoryEntrySync happens off the calling thread.
                val chatbotMessageHistoryEntry = loadHistoryEntrySync(chatHistoryFilter)
                val currentChatbotChipList : ChatbotChipList
                if (chatbotMessageHistoryEntry == null) {
                    UiLog.warn(LOG_TAG, "loadLastChatbotHistoryEntry",
                        "No chatbot message history entry found for $peer")
                    // A missing entry still produces an empty list, so the cache becomes
                    // initialized and later calls stop reloading.
                    currentChatbotChipList = ChatbotChipList(emptyList(), URI(),
                        URI(), false, null)
                } else {
                    // This cast requires every entry matched by chatHistoryFilter to be a chatbot
                    // message entry (HistoryEntryData of a ChatbotMessage); any other type throws
                    // ClassCastException.
                    val chatbotMessageServiceHistoryEntry =
                        chatbotMessageHistoryEntry as HistoryEntryData<*>
                    currentChatbotChipList = ChatbotMessageFactory.getChipList(
                        chatbotMessageServiceHistoryEntry.data as ChatbotMessage, peer,
                        chatbotMessageServiceHistoryEntry.historyId,
                        HistoryEntryData::class.java
                    )
                }
                currentChipList = currentChatbotChipList
                // Notification happens only after the assignment, so the events task never reads
                // an uninitialized list.
                notifyChipListEventsListeners()
            }

        SettingAction.submitTask(task)
    }

    @WorkerThread
    fun loadHistoryEntrySync(historyFilter: HistoryFilter): HistoryEntry? {
        // The continuation gets both the wrapper and the latch; the result is read from the
        // wrapper only after the latch is released.
        val historyEntryWrapper = ApduResponse<HistoryEntry>()
        val countDownLatch = CountDownLatch(1)

        HistoryFragmentHelper.getHistoryApi().loadChat(
            RemoteConfigFetchContinuation(
                historyEntryWrapper, countDownLatch
            ),
            peer,
            historyFilter
        )

        try {
            UiLog.trace(LOG_TAG, "loadHistoryEntrySync", "Locking the execution")
            // This blocks with no timeout until the load callback counts down, so it must
            // stay off the main thread. An interrupt returns null, which is treated as no entry.
            countDownLatch.await()
        } catch (ie: InterruptedException) {
            IoErrorLogger.logError("Failed locking the execution: ", ie.message,
                LOG_TAG, "loadHistoryEntrySync")
            // Clearing the value makes an interrupted wait look the same as a load that found
            // nothing.
            historyEntryWrapper.value = null
        }
        UiLog.trace(LOG_TAG, "loadHistoryEntrySync", "Thread unlocked")

        return historyEntryWrapper.value
    }

    fun notifyChipListEventsListeners() {
        val task = WmcTask.TaskBuilder("$LOG_TAG.notifyChipListEventsListeners")
            .setStrand(Strand.StrandFactory.getOrCreate(EVENTS_STRAND_TAG))
            .setDuplicatedPolicy(2)
            .setPriority(6)
            .setRunnable {
                // currentChipList is read when the task runs, not when it is queued, so the
                // listener gets the newest list even if several updates were queued.
                listener?.onChipListUpdate(currentChipList)
            }
        SettingAction.submitTask(task)
    }

    @WorkerThread
    fun processChatbotMessage(chatbotMessage: ChatbotMessage) {
        // The event callback receives messages for all chats; only those from this presenter's
        // peer change the chips.
        if (!URIUtils.compare(chatbotMessage.peer, peer)) {
            UiLog.trace(LOG_TAG, "processChatbotMessage",
                "Chatbot message is not for this chat")
            return
        }

        val suggestions = chatbotMessage.suggestions
        // A message with no suggestions clears the chips, because the latest message replaces
        // whatever the earlier one offered.
        if (suggestions.isNullOrEmpty()) {
            UiLog.trace(LOG_TAG, "processChatbotMessage",
                "No suggestions available for chatbot message")
            setEmptyChipList()
            return
        }
        val parsedSuggestions = ChatbotMessageFactory.parseSuggestions(suggestions)
            .suggestions
        if (parsedSuggestions.isNullOrEmptyCollection()) {
            setEmptyChipList()
            return
        }
        // When isBotNotPeer is true, the chips carry the message's botUri as the chatbot and its
        // peer as the chat peer; otherwise both are the peer.
        val chatbotUri = if (ChatbotsUtils.isBotNotPeer(chatbotMessage)) {
            chatbotMessage.botUri
        } else {
            chatbotMessage.peer
        }
        val chatbotPeerUri = chatbotMessage.peer
        val allowInteractMoreThanOnce = chatbotMessage.allowInteractSuggestions

        val historyID = HistoryID(
            256,
            chatbotMessage.id
        )

        currentChipList = ChatbotChipList(parsedSuggestions, chatbotPeerUri,
            chatbotUri, allowInteractMoreThanOnce, historyID)

        notifyChipListEventsListeners()
    }

    fun setEmptyChipList() {
        currentChipList = ChatbotChipList(emptyList(), URI(), URI(), false,
            null)
        notifyChipListEventsListeners()
    }

    /**
     * The task name includes the message id, so different messages produce differently named tasks
     * under duplicate policy 2.
     */
    override fun onEventChatbotMessage(chatbotMessage: ChatbotMessage) {
        val taskName = "${LOG_TAG}.processChatbotMessage.${chatbotMessage.id}"
        val task = WmcTask.TaskBuilder(taskName)
            .setStrand(Strand.StrandFactory.getOrCreate(INTERNAL_STRAND_TAG))
            .setPriority(6)
            .setDuplicatedPolicy(2)
            .setRunnable { processChatbotMessage(chatbotMessage) }
        SettingAction.submitTask(task)
    }

    override fun onEventEntriesChanged(
        added: MutableList<HistoryEntry>?,
        updated: MutableList<HistoryEntry>?,
        deleted: MutableList<HistoryID>?
    ) {
        // Updates alone never reload, so only added or deleted entries can change which message is
        // the newest.
        if (added.isNullOrEmptyCollection() && deleted.isNullOrEmptyCollection()) {
            return
        }

        val strand = Strand.StrandFactory.getOrCreate(INTERNAL_STRAND_TAG)
        // Making the internal strand serial also orders these tasks with the processChatbotMessage
        // tasks submitted there. The reload itself runs in a separate task created by
        // loadChipList.
        strand.isSerial = true
        val task = WmcTask.TaskBuilder("$LOG_TAG.onEventEntriesChanged")
            .setStrand(strand)
            .setPriority(6)
            .setRunnable {
                // Reload the chip list after history entries were added or deleted
                loadChipList()
            }
        SettingAction.submitTask(task)
    }

    companion object {
        private const val LOG_TAG = "ChatbotChatChipListHelper"
        private const val EVENTS_STRAND_TAG = "ChatbotChatChipListHelper.events"
        private const val INTERNAL_STRAND_TAG = "ChatbotChatChipListHelper.internal"
    }
}
