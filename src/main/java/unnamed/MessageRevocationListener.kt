package unnamed

import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI

/**
 * Follows the revocation of a broadcast's messages (entry type 1), files (2) or locations (16384) for the
 * revoke entries screen: a participant whose copy of an entry was revoked, or restored, is added
 * to or removed from that entry's row.
 */
internal class MessageRevocationListener(private val fragment: BroadcastRevokeEntriesFragment, private val entryType: Int = 1) :
    BroadcastAPI.EventEntryRevocationStateChangedCallback {

    override fun onEntryRevocationStateChanged(groupKey: URI, fileId: Int, participantId: URI, revoked: Boolean) {
        UiLog.debug(fragment.logTag, "onMessageRevocationStateChanged",
            "groupKey=$groupKey | id=$fileId | participant=$participantId | revoked=$revoked")
        if (groupKey != fragment.chatUri) {
            return
        }
        val historyId = HistoryID(entryType, fileId)
        fragment.runOnUiThread(Runnable {
            val item = fragment.getEntries()?.firstOrNull { it is UndeliveredRecipientsItem<*> && it.historyId == historyId }
            if (item != null) {
                fragment.setParticipantRevoked(item as UndeliveredRecipientsItem<*>, participantId, revoked)
            }
        })
    }
}
