package unnamed

import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.PeerAPI

/**
 * Keeps an in-memory set of hidden conversation ids, filled once COMLib is initialized, and tells
 * listeners about hidden-state changes.
 */
object HiddenConversationsManager : PeerAPI.EventHistoryHiddenCallback, ChatbotsLoadListener {

    /**
     * Concurrent sets are used because callbacks and background tasks update them from different
     * threads.
     */
    @JvmField
    val conversationHiddenIds: MutableSet<ConversationId> = ListUtils2.newConcurrentSet()

    @JvmField
    val listeners: MutableSet<HiddenConversationsChangeListener> = ListUtils2.newConcurrentSet()

    /**
     * Volatile so a true value set by the load task is seen by callers on other threads.
     */
    @JvmField
    @Volatile
    var initialized = false

    // wait for COMLib to be initialized before loading the hidden conversations
    init {
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        // If COMLib is already initialized, loading starts at once, because no later state change
        // may arrive.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            onComLibInitialized()
        }
    }

    /**
     * Returns true if the provided conversation URI is hidden, otherwise it returns false.
     *
     * @param uri the provided conversation URI
     * @return true if the conversation is hidden, otherwise it returns false
     */
    @JvmStatic
    fun isConversationHidden(uri: URI): Boolean {
        // Before loading completes, every conversation reads as visible.
        if (!initialized) {
            UiLog.reportAssertException(IllegalStateException("Cannot get conversation hidden state. COMLib is not initialized. uri = $uri"))
            return false
        }
        return conversationHiddenIds.contains(ConversationIdMapper.fromUri(uri))
    }

    /**
     * Set the hidden peer list status.
     *
     * @param callback the callback associated to this operation
     * @param uris     the list of uris to hide or show
     * @param isHidden the hidden flag - true = hide, false = show
     */
    @JvmStatic
    fun setConversationsHidden(callback: PeerAPI.PeerListOperationCallback?, uris: List<URI>, isHidden: Boolean) {
        // Changes requested before loading completes are dropped; callback is then never invoked.
        if (!initialized) {
            UiLog.reportAssertException(IllegalStateException("Cannot change conversations hidden state. COMLib is not initialized. uris = $uris, isHidden = $isHidden"))
            return
        }

        COMLibApp.comLibCoreInstance().apis().peer().historySetHidden(callback, uris, isHidden)
    }

    /**
     * Add another listener to know when the hidden state of conversations has changed
     *
     * @param listener the listener to add
     */
    @JvmStatic
    fun addListener(listener: HiddenConversationsChangeListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: HiddenConversationsChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Stops listening to state changes and submits the initialization task.
     */
    fun onComLibInitialized() {
        (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
        // The state listener is removed first so repeated state changes do not queue the load more
        // than once.
        val task = WmcTask.TaskBuilder("HiddenConversationsManager.onCOMLibInitialized")
        val runnable = HiddenConversationsReloader()
        task.runnable = runnable
        SettingAction.submitTask(task)
    }

    /**
     * Callback triggered when the conversation hidden state has changed.
     *
     * @param uris     list of [URI] of the conversations whose hidden state has changed.
     * @param isHidden `true` if the conversation is now hidden, `false` if the conversation is now visible.
     */
    override fun onHistoryHidden(uris: List<URI>, isHidden: Boolean) {
        UiLog.debug("HiddenConversationsManager", "onHistoryHidden", "uris size = ${uris.size}, isHidden = $isHidden")
        // The local set is updated before listeners are told, so a listener that reads
        // isConversationHidden sees the new state.
        val conversationIds = ConversationIdMapper.toConversationIds(uris)
        if (isHidden) {
            conversationHiddenIds.addAll(conversationIds)
        } else {
            conversationHiddenIds.removeAll(conversationIds)
        }
        val taskBuilder = WmcTask.TaskBuilder("HiddenConversationsManager.onHistoryHidden")
        val strand = Strand.StrandFactory.getOrCreate("HiddenConversationsManager")
        // A shared serial strand delivers broadcasts in the order the changes arrived.
        strand.isSerial = true
        taskBuilder.strand = strand
        val run = UriBroadcastTask(uris, isHidden)
        taskBuilder.runnable = run
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * The state was updated.
     *
     * @param state the new state
     */
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug("HiddenConversationsManager", "onStateChanged", "State=$state")
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            onComLibInitialized()
        }
    }
}
