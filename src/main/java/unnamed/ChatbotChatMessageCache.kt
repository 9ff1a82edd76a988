/*
 * Keeps shared caches of parsed chatbot message data: suggestion lists keyed by message id,
 * general cards keyed by JSON hash, and file transfers keyed by history entry id. Suggestions and
 * cards are parsed synchronously on a miss, while a file transfer miss returns null and submits a
 * background task instead. The single shared instance from getInstance subscribes to file transfer
 * change events once the communication library is initialized and hands each event to a background
 * task. Listeners register interest per entry id in fileTransferListeners, and update
 * notifications go out as tasks on one shared strand.
 */
package unnamed

import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.api.ConversationAPI

import java.util.concurrent.ConcurrentHashMap
import unnamed.ListUtils2.newSet

class ChatbotChatMessageCache : ConversationAPI.EventFileTransferChangedCallback, ChatbotsLoadListener {

    /**
     * Parsed suggestion lists per message id, bounded by the 50 passed to the cache.
     */
    val suggestionsCache = NullValueLruCache<Int, ReminderList>(50)

    /**
     * Parsed cards keyed by the hashCode of their JSON text, so identical JSON reuses one parsed
     * card.
     */
    val generalCardCache = NullValueLruCache<Int, CardModel>(50)

    /**
     * File transfers per history entry id; this class only reads it and never writes it directly.
     */
    @JvmField val fileTransferCache = NullValueLruCache<Int, FileTransferInfo>(50)

    /**
     * Maps each listener to the entry ids it watches; a listener's set is created on its first
     * registration.
     */
    @JvmField val fileTransferListeners = ConcurrentHashMap<FileTransferListener, MutableSet<Int>>()

    /**
     * Registers for control state changes and, when the library is already initialized, subscribes
     * to file transfer events at once.
     */
    init {
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferChangedEvent(this)
        }
        // A ChatbotsLogProvider is installed only when no provider is registered yet, so an
        // existing one is kept.
        if (null == ProviderRegistry.getProvider()) {
            ProviderRegistry.setProvider(ChatbotsLogProvider())
        }
    }

    fun getSuggestions(message: ChatbotMessage): List<ChatbotOption>? {
        // A message with null or empty suggestions text returns null without touching the cache.
        if (TextUtils.isEmpty(message.suggestions)) {
            UiLog.debug(TAG, "getSuggestions", "No suggestion found in message")
            return null
        }
        val cache = suggestionsCache
        var suggestions = cache[message.id]
        // On a miss the text is parsed once and stored, so later calls for the same message id
        // skip parsing.
        if (suggestions == null) {
            UiLog.debug(TAG, "getSuggestions", "Cache missed.")
            suggestions = ChatbotMessageFactory.parseSuggestions(message.suggestions)
            cache.put(message.id, suggestions)
        }
        return suggestions.suggestions
    }

    /**
     * True while this cache holds parsed data of [message]: its suggestions (by message id) or its
     * file transfer (by content entry id), i.e. the message has been loaded by an open chat.
     */
    fun isCached(message: ChatbotMessage): Boolean {
        return suggestionsCache.containsKey(message.id) || fileTransferCache.containsKey(message.content.entryId)
    }

    fun getGeneralCard(messageJson: String): CardModel {
        val key = messageJson.hashCode()
        val cache = generalCardCache
        var card = cache[key]
        if (card == null) {
            UiLog.debug(TAG, "getGeneralCard", "Cache missed.")
            // The localized invalid-card title and description go to the parser along with the
            // JSON, and whatever it returns is cached.
            card = ChatbotMessageFactory.parseMessageJson(
                messageJson,
                WmcApplication.instance.getString(R.string.bot_received_invalid_card_title),
                WmcApplication.instance.getString(R.string.bot_received_invalid_card_description)
            )
            cache.put(key, card)
        }
        return card
    }

    fun getChatbotFileTransfer(chatbotMessageHistoryId: HistoryID): FileTransferInfo? {
        val key = chatbotMessageHistoryId.entryId
        val cache = fileTransferCache
        val fileTransferInfo = cache[key]
        // A miss returns null at once; a task whose name ends in the entry id, e.g.
        // ".loadCurrentFileTransferContent.42", is submitted instead, so callers must cope with
        // null.
        if (fileTransferInfo == null) {
            UiLog.debug(TAG, "getChatbotFileTransfer", "Cache missed. " + chatbotMessageHistoryId.entryId)
            val taskBuilder = WmcTask.TaskBuilder(TAG + ".loadCurrentFileTransferContent." + chatbotMessageHistoryId.entryId)
            taskBuilder.setPriority(1)
            taskBuilder.setDuplicatedPolicy(2)
            taskBuilder.setRunnable(
                TaskRunnable3(
                    4,
                    this,
                    chatbotMessageHistoryId
                )
            )
            SettingAction.submitTask(taskBuilder)
        }
        return fileTransferInfo
    }

    override fun onStateChanged(controlState: ControlManagerImpl.ControlState) {
        // Changes before the library is initialized are ignored; afterwards each change submits
        // one task named TAG plus ".onStateChanged".
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            return
        }
        val taskBuilder = WmcTask.TaskBuilder(TAG + ".onStateChanged")
        taskBuilder.setDuplicatedPolicy(1)
        taskBuilder.setRunnable(UiTask(this, 4))
        SettingAction.submitTask(taskBuilder)
    }

    override fun onEventFileTransferChanged(fileTransferInfo: FileTransferInfo) {
        // The event callback only submits work; the task name carries the transfer id and the
        // handling happens in that task.
        val taskBuilder = WmcTask.TaskBuilder(TAG + ".onEventFileTransferChanged." + fileTransferInfo.id)
        taskBuilder.setPriority(1)
        taskBuilder.setRunnable(
            TaskRunnable25(
                2,
                this,
                fileTransferInfo
            )
        )
        SettingAction.submitTask(taskBuilder)
    }

    fun notifyFileTransferUpdatedListeners(chatbotMessageHistoryId: Int) {
        val taskBuilder = WmcTask.TaskBuilder(TAG + ".notifyFileTransferUpdatedListeners." + chatbotMessageHistoryId)
        taskBuilder.setPriority(1)
        // Every notification uses the strand named TAG plus ".events" from getOrCreate, so all of
        // them share one strand object.
        taskBuilder.setStrand(Strand.StrandFactory.getOrCreate(TAG + ".events"))
        taskBuilder.setDuplicatedPolicy(2)
        taskBuilder.setRunnable(
            ChatbotFileTransferUpdatedNotifier(
                this,
                chatbotMessageHistoryId
            )
        )
        SettingAction.submitTask(taskBuilder)
    }

    fun addFileTransferListener(chatbotMessageHistoryId: HistoryID, fileTransferListener: FileTransferListener) {
        val listeners = fileTransferListeners
        val fileTransferIds = listeners[fileTransferListener]
        // First registration creates the id set; later calls add to it, and a repeated entry id is
        // absorbed by the set.
        if (fileTransferIds == null) {
            val linkedHashSet = newSet<Int>()
            linkedHashSet.add(chatbotMessageHistoryId.entryId)
            listeners[fileTransferListener] = linkedHashSet
            return
        }
        fileTransferIds.add(chatbotMessageHistoryId.entryId)
    }

    interface FileTransferListener {
        /**
         * Marked for worker threads, so implementations should not touch views directly.
         */
        @WorkerThread
        fun onFileTransferUpdated(fileTransferInfo: FileTransferInfo)
    }

    companion object {
        private const val TAG = "ChatbotChatMessageCache"

        @Volatile
        private var instance: ChatbotChatMessageCache? = null

        @JvmStatic
        fun getInstance(): ChatbotChatMessageCache {
            // Double-checked lazy creation; the lock guards construction and the field is
            // volatile, so no reader sees a half-built instance.
            return instance ?: synchronized(ChatbotChatMessageCache::class.java) {
                instance ?: ChatbotChatMessageCache().also { instance = it }
            }
        }

    }
}
