/*
 * Packs one of four deferred actions into a Runnable: kind picks the action and how the untyped
 * first, target and second values are cast when run() executes. The typed constructor always
 * builds kind 3, the MMS junk check, while the general one relies on the caller to pass values
 * whose types match the chosen kind, or run() throws a cast exception.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID

class MmsContentLoadTask : Runnable {
    // Selects which of the deferred actions runs.
    val kind: Int
    val first: Any?
    val target: Any?
    val second: Any?

    constructor(historyId: HistoryID, contents: MmsContents, transferInfo: FileTransferInfo) {
        // Any kind other than 0, 1 or 2 reaches the else branch, so 3 selects the junk check.
        kind = 3
        first = historyId
        target = contents
        second = transferInfo
    }

    constructor(target: Any?, first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
    }

    override fun run() {
        when (kind) {
            0 -> {
                val cache = target as ParticipantStateProvider
                val historyId = first as HistoryID
                val states = second as Map<*, *>
                // Holding the cache's lock makes removing the id from the loading set, storing its
                // states and notifying one step for other code synchronized on the same cache.
                synchronized(cache) {
                    UiLog.debug("BroadcastParticipantsStatesCache", "onMessageParticipantsStatesLoaded",
                            DebugStrings.historyIdToString(historyId))
                    cache.loadingIds.remove(historyId)
                    cache.states[historyId] = states
                    cache.listener?.onBroadcastParticipantsChanged(historyId)
                }
            }
            1 -> (target as ContactProfileFragment).setLocationText(first as String, second as String)
            2 -> {
                val bundle = first as Bundle
                val key = second as String
                (target as GroupChatFragment).callSuperHandleExternalAction(bundle, key)
            }
            else -> {
                val historyId = first as HistoryID
                val contents = target as MmsContents
                val transferInfo = second as FileTransferInfo
                UiLog.debug("JunkMessagesManager", "onMmsEntryContentLoaded.runnable",
                        "FileTransferInfo=$historyId, MmsContents=$contents")
                JunkManager.instance.checkIfFileTransferIsJunk(transferInfo)
            }
        }
    }
}
