/*
 * Keeps a local cache of blocked conversations and tells listeners when the library reports that a
 * peer's blocked state changed. The cache is filled from the library's blocked list when the
 * object is built. The object also waits for the control manager to report that the library is
 * initialized, and then submits one setup task. Block and unblock requests go straight to the
 * library. The cache changes only in onPeerBlockedStateChanged, which then tells tracked session
 * listeners, general session listeners and list-change listeners.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.PeerAPI
import java.util.concurrent.ConcurrentHashMap

class BlackListChecker : ChangeMarker, ChatbotsLoadListener, PeerAPI.EventPeerBlockedStateChangedCallback {

    var initialized = false
    /**
     * Concurrent sets let the change callback update these while other threads read or iterate
     * them.
     */
    val blockedConversations: MutableSet<ConversationId> = ListUtils2.newConcurrentSet()
    val listeners: MutableSet<SessionListener> = ListUtils2.newConcurrentSet()
    /**
     * Holds the peers each session listener registered through trackPeer; a listener here is told
     * only about changes to peers in its own list.
     */
    val peersByListener = ConcurrentHashMap<SessionListener, MutableList<URI>>()
    val changeListeners: MutableSet<BlacklistChangeListener> = ListUtils2.newConcurrentSet()

    init {
        // Fills the cache before any change event arrives, so isBlocked answers from the library's
        // list as it stood at construction.
        blockedConversations.addAll(ConversationIdMapper.toConversationIds(getBlockedPeers()))
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        // If the library is already initialized, no later state change may come, so setup starts
        // now; otherwise onStateChanged starts it.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            initBlockList()
        }
    }

    fun initBlockList() {
        (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
        val builder = WmcTask.TaskBuilder("BlackListManager" + ".onCOMLibInitialized")
        builder.executorType = 2
        builder.runnable = DispatchRunnable(this, 1)
        SettingAction.submitTask(builder)
    }

    fun getBlockedPeers(): List<URI> {
        return COMLibApp.comLibCoreInstance().apis().peer().blockedPeers
    }

    fun addListener(listener: SessionListener) {
        listeners.add(listener)
    }

    /**
     * Answers from the cached blocked set, without asking the library.
     */
    fun isBlocked(peer: URI?): Boolean {
        return peer != null && blockedConversations.contains(ConversationId(peer))
    }

    /**
     * Unlike isBlocked, this asks the library on every call and ignores the cache.
     */
    fun isPeerBlocked(peer: URI): Boolean {
        return COMLibApp.comLibCoreInstance().apis().peer().isPeerBlocked(peer)
    }

    fun trackPeer(peer: URI, listener: SessionListener) {
        // For a new listener, putIfAbsent stores a fresh one-peer list and returns null. For a
        // known listener it returns the existing list, and the peer is appended to it. Tracking A
        // and then B for one listener gives [A, B], and a repeated peer is stored twice.
        val peers = peersByListener.putIfAbsent(listener, ListUtils2.listOf(peer))
        if (peers != null) {
            peers.add(peer)
        }
    }

    fun blockPeer(peer: URI?, item: BlackListListener?) {
        UiLog.debug("BlackListManager", "block", "peer=$peer")
        // The result goes to BlockPeerCallback; the cache changes only when
        // onPeerBlockedStateChanged fires.
        COMLibApp.comLibCoreInstance().apis().peer().blockPeer(BlockPeerCallback(item, peer), peer)
    }

    fun unblockPeer(peer: URI?, listener: BlackListListener?) {
        UiLog.debug("BlackListManager", "unblock", "peer=: $peer")
        COMLibApp.comLibCoreInstance().apis().peer().unblockPeer(ActionCallbackWrapper(listener), peer)
    }

    fun addChangeListener(listener: BlacklistChangeListener) {
        changeListeners.add(listener)
    }

    fun removeChangeListener(listener: BlacklistChangeListener) {
        changeListeners.remove(listener)
    }

    fun removeListener(listener: SessionListener) {
        // Drops both the tracked peers and the general registration, so the listener hears of no
        // later changes.
        peersByListener.remove(listener)
        listeners.remove(listener)
    }

    override fun onPeerBlockedStateChanged(peer: URI, isBlackListed: Boolean) {
        UiLog.debug("BlackListManager", "onPeerBlockedStateChanged", "peer: $peer, isBlackListed = $isBlackListed")
        // The cache is keyed by a ConversationId built from the peer, the same way isBlocked looks
        // it up.
        val conversationId = ConversationId(peer)
        val blockedConversations = this.blockedConversations
        if (isBlackListed) {
            blockedConversations.add(conversationId)
        } else {
            blockedConversations.remove(conversationId)
        }
        // A listener that is both tracked and added through addListener gets two notices for one
        // change.
        for (entry in peersByListener.entries) {
            if (entry.value.contains(peer)) {
                notifyPeerBlocked(entry.key, peer, isBlackListed)
            }
        }
        // Listeners added through addListener hear about every peer, whether or not they track it.
        for (listener in listeners) {
            notifyPeerBlocked(listener, peer, isBlackListed)
        }
        // Listeners of the whole list only hear that it changed, on the main thread.
        if (changeListeners.isNotEmpty()) {
            // The set is iterated only when the posted block runs, so changes made to it before
            // then take effect.
            Handler(Looper.getMainLooper()).post {
                for (listener in changeListeners) {
                    listener.onBlacklistChanged()
                }
            }
        }
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug("BlackListManager", "onStateChanged", "State=$state")
        // Every state change checks again; the first one that finds the library initialized starts
        // setup and unregisters this listener.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            initBlockList()
        }
    }

    companion object {
        @JvmStatic
        fun notifyPeerBlocked(
            listener: SessionListener,
            peer: URI,
            isBlackListed: Boolean
        ) {
            val builder = WmcTask.TaskBuilder("BlackListManager" + ".notifyPeerBlockedStateChanged")
            // Each notice runs as its own submitted task rather than inline on the calling thread.
            builder.runnable = Runnable { listener.onBlockedStateChanged(peer, isBlackListed) }
            SettingAction.submitTask(builder)
        }
    }
}
