/*
 * Tracks SMS latching per peer by storing, for each active peer, the two filtered event
 * subscriptions opened for it; a peer counts as active only while it is a key in uriSubscriptions.
 * On construction it joins the revoke manager's observers and subscribes to every added message
 * and file transfer. Incoming XMS content is deduplicated through latchEntries, then the latching
 * mode setting decides whether to activate, do nothing or ask listeners. Non-XMS content, resent
 * entries, user choices and network capability reads turn latching on or off. Most of this work is
 * queued as tasks on the strand named by LOG_TAG, while uriSubscriptions keeps its own lock for
 * direct readers.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chats.revoke.RevokeManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps track of the peers for which SMS latching is active. The state is driven by incoming
 * XMS entries, resent entries and capability updates received from the low level layers.
 */
class SmsLatchingControllerImpl :
    SmsLatchingController,
    ChatHistory,
    ConversationAPI.EventMessageAddedCallback,
    ConversationAPI.EventFileTransferAddedCallback,
    ExtendedCallback {
    /**
     * Maps each peer to the subscriptions opened by internalActivateSmsLatchingForUri. Every read
     * or write goes through this map's lock.
     */
    val uriSubscriptions = HashMap<URI, MutableList<EventSubscription>>()
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates over
     * its snapshot.
     */
    val listeners = CopyOnWriteArrayList<UriListener>()
    /**
     * Holds the last XMS entry seen per peer, used to skip duplicates and older entries. It is
     * accessed without a lock; in this class that happens only inside tasks on the LOG_TAG strand.
     */
    val latchEntries = HashMap<URI, LatchEntryInfo>()


    /**
     * Adds itself to the revoke manager's observers only once, so its history callbacks are
     * delivered. The two unfiltered subscriptions feed onEventMessageAdded and
     * onEventFileTransferAdded for every peer.
     */
    init {
        val revokeManager = RevokeManager.getInstance() as CallbackBase
        if (!revokeManager.observers.contains(this)) {
            revokeManager.observers.add(this)
        }
        COMLibApp.comLibInstance().apis().conversation().subscribeEventMessageAdded(this)
        COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferAddedEvent(this)
    }

    override fun removeListener(listener: UriListener) {
        listeners.remove(listener)
    }

    /**
     * Duplicate registrations are ignored, so a listener is notified at most once per event.
     */
    override fun addListener(listener: UriListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun onEntryDeleted(uri: URI, historyId: HistoryID, inOut: Boolean) {}
    override fun onEntryRevoked(uri: URI, grpSession: URI?, h: HistoryID, inOut: Boolean) {}
    /**
     * Only entries with inOut set and no group session activate latching; group entries and the
     * other direction are ignored.
     */
    override fun onEntryResent(uri: URI, grpSession: URI?, h: HistoryID, inOut: Boolean) {
        if (inOut && grpSession == null) {
            LogHelper.debug(uri, "uri=", LOG_TAG, "onEntryResent")
            activateSmsLatchingForUri(uri)
        }
    }


    override fun activateSmsLatchingForUri(uri: URI) {
        SettingAction.submitTask(WmcTask.TaskBuilder(LOG_TAG + ".activateSmsLatchingForUri")
            .setStrand(Strand.StrandFactory.getOrCreate(LOG_TAG))
            .setRunnable(Runnable { internalActivateSmsLatchingForUri(uri) })
            )
    }

    /**
     * Reads under the map lock, so it reports true only after an activation has completed its put.
     */
    override fun isSmsLatchingActive(uri: URI): Boolean {
        var result: Boolean
        synchronized(uriSubscriptions) {
            result = uriSubscriptions.containsKey(uri)
        }
        return result
    }

    /**
     * Skips the duplicate-entry check, so the callback always gets an answer. The answer is true
     * when latching is already active or the mode is 0, 1 or unknown, and false when the user must
     * be asked.
     */
    override fun checkSmsLatchingState(
        uri: URI,
        resultCallback: SmsLatchingController.LatchResultCallback?
    ) {
        SettingAction.submitTask(WmcTask.TaskBuilder(LOG_TAG + ".checkSMSLatchingState")
            .setStrand(Strand.StrandFactory.getOrCreate(LOG_TAG))
            .setRunnable(Runnable { onXmsContentReceivedInternal(uri, resultCallback) })
            )
    }


    override fun onSmsLatchingDisabled(uri: URI) {
        // Even this direct call ends up queued, because internalDeactivateSmsLatchingForUri
        // submits its own task.
        internalDeactivateSmsLatchingForUri(uri)
    }

    override fun processSmsLatchingOptionForUri(uri: URI, latchingMode: Int) {
        UiLog.debug(
            LOG_TAG,
            "processSmsLatchingOptionForUri",
            "User selected latching mode=" + latchingMode + " for uri=" + uri
        )
        SettingAction.submitTask(WmcTask.TaskBuilder(LOG_TAG + ".processSmsLatchingOptionForUri")
            .setStrand(Strand.StrandFactory.getOrCreate(LOG_TAG)).setRunnable(
                Runnable {
                    // Only mode 1 activates; any other value, including 0 and 2, deactivates.
                    if (latchingMode == 1) {
                        internalActivateSmsLatchingForUri(uri)
                    } else {
                        internalDeactivateSmsLatchingForUri(uri)
                    }
                }
            ))
    }

    /**
     * Use synchronization context for this call.
     *
     * @param uri     The peer for which we want to start the latching
     */
    @WorkerThread
    fun internalActivateSmsLatchingForUri(uri: URI) {
        synchronized(uriSubscriptions) {
            // An already-active peer returns here, so no second pair of subscriptions is opened
            // and listeners are not notified again.
            if (uriSubscriptions.containsKey(uri)) {
                return
            }
        }
        val messageSubscription =
            COMLibApp.comLibInstance().apis().conversation().subscribeFilteredEventMessageAdded(
                this,
                uri
            )
        val fileTransferSubscription =
            COMLibApp.comLibInstance().apis().conversation()
                .subscribeFilteredFileTransferAddedEvent(
                    this,
                    uri
                )
        // Both handles are kept so that deactivation can unsubscribe them later.
        val subscriptionList: MutableList<EventSubscription> = ArrayList(2)
        subscriptionList.add(messageSubscription)
        subscriptionList.add(fileTransferSubscription)
        // From here on, capability updates for this peer arrive in onCapabilitiesUpdate, where a
        // network read can end latching.
        CapabilitiesManager.getInstance().subscribeUriUpdates(uri, this)
        synchronized(uriSubscriptions) {
            uriSubscriptions.put(uri, subscriptionList)
        }
        LogHelper.debug(uri, "uri=", LOG_TAG, "internalActivateSmsLatchingForUri")
        // Listeners hear true only after the map already holds the peer.
        for (listener in listeners) {
            listener.notifyTransfer(uri, true)
        }
    }

    fun internalDeactivateSmsLatchingForUri(uri: URI) {
        // Always submitted as a new task, even when called from inside another strand task.
        SettingAction.submitTask(WmcTask.TaskBuilder(LOG_TAG + ".internalDeactivateSmsLatchingForUri")
            .setStrand(Strand.StrandFactory.getOrCreate(LOG_TAG)).setRunnable(
                Runnable {
                    val subscriptions: List<EventSubscription>?
                    synchronized(uriSubscriptions) {
                        // remove returns null for a peer that was not active; nothing is
                        // unsubscribed and no listener is notified in that case.
                        subscriptions = uriSubscriptions.remove(uri)
                    }
                    if (subscriptions != null) {
                        for (subscription in subscriptions) {
                            COMLibApp.comLibInstance().apis().conversation().unsubscribe(subscription)
                        }
                        LogHelper.debug(uri, "uri=", LOG_TAG, "internalDeactivateSmsLatchingForUri")
                        for (listener in listeners) {
                            listener.notifyTransfer(uri, false)
                        }
                    }
                }
            ))
    }

    /**
     * Checks whether the given entry was already handled for the peer and stores it as the
     * current entry when it still needs to be processed.
     *
     * @param uri           The peer uri
     * @param latchEntryInfo The new entry.
     * @return True if the entry was already handled or is older than the current one
     */
    @WorkerThread
    fun isSmsLatchEntryHandled(uri: URI, latchEntryInfo: LatchEntryInfo): Boolean {
        val curLatchEntryInfo = latchEntries[uri]
        // The first entry seen for a peer is stored unhandled and reported as needing processing.
        if (curLatchEntryInfo == null) {
            LogHelper.debug(uri, "No entries processed for uri=", LOG_TAG, "isSMSLatchEntryHandled")
            latchEntries[uri] = latchEntryInfo
            return false
        }
        // Example with a stored entry of id A at t=100 that is not yet handled: a new entry with
        // id A returns false and the stored one is kept. Once A is handled, id A returns true. Id
        // B at t=99 returns true as older. Id B at t=101 replaces the stored entry and returns
        // false.
        if (curLatchEntryInfo.historyId == latchEntryInfo.historyId) {
            if (curLatchEntryInfo.handled) {
                UiLog.debug(
                    LOG_TAG,
                    "isSMSLatchEntryHandled",
                    "Entry already processed for uri=" + uri + " latchEntryInfo=" + curLatchEntryInfo +
                            " newLatchEntryInfo=" + latchEntryInfo
                )
                return true
            }
            UiLog.debug(
                LOG_TAG,
                "isSMSLatchEntryHandled",
                "Entry not processed for uri=" + uri + " latchEntryInfo=" + curLatchEntryInfo +
                        " newLatchEntryInfo=" + latchEntryInfo
            )
            return false
        }
        // Equal timestamps are not before, so an entry with a different id and the same time is
        // treated as newer and processed.
        if (latchEntryInfo.timestamp.before(curLatchEntryInfo.timestamp)) {
            UiLog.debug(
                LOG_TAG,
                "isSMSLatchEntryHandled",
                "Entry is before the current for uri=" + uri + " latchEntryInfo=" + curLatchEntryInfo + " newLatchEntryInfo=" + latchEntryInfo
            )
            return true
        }
        UiLog.debug(
            LOG_TAG,
            "isSMSLatchEntryHandled",
            "The entry need to be processed for=" + uri + " latchEntryInfo=" + curLatchEntryInfo + " newLatchEntryInfo=" + latchEntryInfo
        )
        latchEntries[uri] = latchEntryInfo
        return false
    }

    fun onXmsContentReceived(uri: URI, latchEntryInfo: LatchEntryInfo) {
        SettingAction.submitTask(WmcTask.TaskBuilder(LOG_TAG + ".onXmsContentReceived")
            .setStrand(Strand.StrandFactory.getOrCreate(LOG_TAG))
            .setRunnable(
                Runnable {
                    // The duplicate check and the mode decision run in one task. A null callback
                    // means these automatic checks report nothing back.
                    if (!isSmsLatchEntryHandled(uri, latchEntryInfo)) {
                        onXmsContentReceivedInternal(uri, null)
                    }
                }))
    }

    /**
     * Decides from the SMS latching mode setting whether latching gets activated for the peer,
     * stays inactive or the user has to be asked.
     * @param uri The peer that sent the XMS
     * @param resultCallback Notified with false when the user has to be asked, true otherwise
     */
    @WorkerThread
    fun onXmsContentReceivedInternal(
        uri: URI,
        resultCallback: SmsLatchingController.LatchResultCallback?
    ) {
        LogHelper.debug(uri, "peer=", LOG_TAG, "onXmsContentReceivedInternal")
        synchronized(uriSubscriptions) {
            if (uriSubscriptions.containsKey(uri)) {
                UiLog.debug(
                    LOG_TAG,
                    "onXmsContentReceivedInternal",
                    "SMSLatching already active for peer=$uri"
                )
                // For an already-active peer the entry is only marked handled, so a repeat of the
                // same entry returns early in isSmsLatchEntryHandled.
                updateSmsLatchEntryHandled(uri)
                resultCallback?.onResult(true)
                return
            }
        }
        val latchMode = (SettingsManager.getInstance() as AppSettingsManager)
            .getSettingValueOrDefault(AppSettingKey.smsLatchingMode)
        // 0: latching inactive, 1: latching active, 2: ask the user
        when (latchMode) {
            0 -> {
                LogHelper.debug(
                    uri,
                    "SMSLatching inactive for peer=",
                    LOG_TAG,
                    "onXmsContentReceivedInternal"
                )
                updateSmsLatchEntryHandled(uri)
                resultCallback?.onResult(true)
            }
            1 -> {
                LogHelper.debug(
                    uri,
                    "SMSLatching active for peer=",
                    LOG_TAG,
                    "onXmsContentReceivedInternal"
                )
                internalActivateSmsLatchingForUri(uri)
                updateSmsLatchEntryHandled(uri)
                resultCallback?.onResult(true)
            }
            2 -> {
                LogHelper.debug(
                    uri,
                    "SMSLatching asking for peer=",
                    LOG_TAG,
                    "onXmsContentReceivedInternal"
                )
                // The entry stays unhandled, so the same entry is evaluated again if it arrives
                // again. Listeners get onRemove for the peer.
                resultCallback?.onResult(false)
                for (listener in listeners) {
                    listener.onRemove(uri)
                }
            }
            else -> {
                // An unknown mode is reported as an assertion, but the callback still gets true,
                // as when no prompt is needed.
                val invalidLatchMode =
                    IllegalArgumentException(StringFormatter.format(latchMode, "Invalid SMSLatching Mode="))
                UiLog.reportAssertException(invalidLatchMode)
                resultCallback?.onResult(true)
            }
        }
    }

    override fun onEventFileTransferAdded(info: FileTransferInfo) {
        // Outgoing transfers never affect latching.
        if (!info.isIncoming) {
            return
        }
        if (TechUtils.isXmsTech(info.tech)) {
            // The history id's type code depends only on whether the transfer is a Location; the
            // id and timestamp come from the transfer itself.
            val entryType =
                if (info is Location) 16384 else 2
            val historyId = HistoryID(entryType, info.id)
            val latchEntryInfo = LatchEntryInfo(historyId, info.timestamp, false)
            onXmsContentReceived(info.peer, latchEntryInfo)
            return
        }
        UiLog.debug(LOG_TAG, "onEventFileTransferAdded", DebugStrings.fileTransferInfoToString(info))
        // Incoming non-XMS content from the peer ends latching for it.
        internalDeactivateSmsLatchingForUri(info.peer)
    }

    override fun onEventMessageAdded(message: ChatMessage) {
        if (!message.incoming) {
            return
        }
        // Messages are filtered with isSupportedTech and always use type code 1, unlike transfers,
        // which use isXmsTech.
        if (TechUtils.isSupportedTech(message.tech)) {
            val historyId = HistoryID(1, message.id)
            val latchEntryInfo = LatchEntryInfo(historyId, message.timestamp, false)
            onXmsContentReceived(message.peer, latchEntryInfo)
            return
        }
        UiLog.debug(LOG_TAG, "onEventMessageAdded", DebugStrings.chatMessageToString(message))
        // Incoming messages with an unsupported tech end latching for the peer.
        internalDeactivateSmsLatchingForUri(message.peer)
    }


    /**
     * Marks the current LatchEntryInfo of the peer as handled so next callbacks are properly processed
     *
     * @param uri The peer to change
     */
    @WorkerThread
    fun updateSmsLatchEntryHandled(uri: URI) {
        val latchEntryInfo = latchEntries[uri]
        // A missing or already-handled entry is left untouched and only logged.
        if (latchEntryInfo != null && !latchEntryInfo.handled) {
            // The entry is replaced by a new instance marked handled rather than changed in place.
            val newLatchEntryInfo = LatchEntryInfo(
                latchEntryInfo.historyId,
                latchEntryInfo.timestamp,
                true
            )
            latchEntries[uri] = newLatchEntryInfo
        } else {
            UiLog.warn(
                LOG_TAG, "updateSMSLatchEntryHandled",
                "There is no point to update a entry that does not exist nor update an already handled entry, for uri=" + uri
            )
        }
    }

    override fun onCapabilitiesUpdate(peer: URI, isNetworkFetch: Boolean) {
        UiLog.debug(
            LOG_TAG,
            "onCapabilitiesUpdate",
            "peer=" + peer + " isNetworkFetch=" + isNetworkFetch
        )
        // Local capability updates never change latching.
        if (!isNetworkFetch) {
            UiLog.debug(LOG_TAG, "onCapabilitiesUpdate", "Local update ignoring")
            return
        }
        val capResult = CapabilitiesManager.getInstance().getCapabilities(peer)
        // A network fetch ends latching only when stored capabilities exist and report isRead; a
        // missing result or one without isRead leaves latching as it is.
        if (capResult == null || !capResult.isRead) {
            UiLog.debug(
                LOG_TAG,
                "onCapabilitiesUpdate",
                "Capabilities are not from end-to-end exchange"
            )
            return
        }
        internalDeactivateSmsLatchingForUri(peer)
    }


    companion object {
        private const val LOG_TAG = "LatchingControllerImpl"
    }
}
