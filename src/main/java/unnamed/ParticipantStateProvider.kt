package unnamed

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI

/**
 * Cache of the participants' states of a broadcast conversation's entries. A state map that is
 * not cached yet is loaded from the broadcast API in the background; the listener is told once it
 * has arrived.
 */
class ParticipantStateProvider {

    @JvmField
    var listener: BroadcastActionListener? = null

    /** Entries whose states are being loaded, so each is requested once at a time. */
    @JvmField
    val loadingIds: MutableSet<HistoryID> = HashSet()

    @JvmField
    val states: MutableMap<HistoryID, Map<*, *>> = HashMap()

    @Synchronized
    fun clear() {
        loadingIds.clear()
        states.clear()
    }

    @Synchronized
    fun updateParticipantStates(historyId: HistoryID, participantStates: Map<URI, *>) {
        UiLog.debug(TAG, "onParticipantsStatesLoaded", DebugStrings.historyIdToString(historyId))
        loadingIds.remove(historyId)
        states[historyId] = participantStates
        listener?.onBroadcastParticipantsChanged(historyId)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getMessageParticipants(historyId: HistoryID): Map<URI, GroupChatMessage.ParticipantState>? {
        val cached = states[historyId]
        if (cached == null && loadingIds.add(historyId)) {
            FeatureGate2.broadcastApi().loadMessage(TouchInterceptor(this, historyId), historyId.entryId)
        }
        return cached as Map<URI, GroupChatMessage.ParticipantState>?
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getFileParticipants(historyId: HistoryID): Map<URI, FileTransferInfo.ParticipantState>? {
        val cached = states[historyId]
        if (cached == null && loadingIds.add(historyId)) {
            FeatureGate2.broadcastApi().loadFile(BroadcastAPI.FileCallback { info ->
                val task = WmcTask.TaskBuilder("$TAG.loadFile")
                task.runnable = TaskRunnable26(this, info, 0, historyId)
                SettingAction.submitTask(task)
            }, historyId.entryId)
        }
        return cached as Map<URI, FileTransferInfo.ParticipantState>?
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getLocationParticipants(historyId: HistoryID): Map<URI, FileTransferInfo.ParticipantState>? {
        val cached = states[historyId]
        if (cached == null && loadingIds.add(historyId)) {
            FeatureGate2.broadcastApi().loadLocation(ParticipantsLocationCallback(this, historyId), historyId.entryId)
        }
        return cached as Map<URI, FileTransferInfo.ParticipantState>?
    }

    companion object {
        private const val TAG = "BroadcastParticipantsStatesCache"
    }
}
