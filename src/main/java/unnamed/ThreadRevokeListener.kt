package unnamed

import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

/**
 * Told about one revoke/delete request on a conversation thread: whether the message entered the
 * queue, whether it was deleted and whether it was updated.
 */
interface ThreadRevokeListener {
    fun onMessageAdded(uri: URI, groupUri: URI?, historyId: HistoryID, messageAddedToQueue: Boolean)

    fun onMessageDeleted(uri: URI, historyId: HistoryID, messageDeleted: Boolean)

    fun onMessageUpdated(uri: URI, groupUri: URI?, historyID: HistoryID, isUpdated: Boolean)
}
