package unnamed

import androidx.fragment.app.Fragment
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI

/**
 * Helpers of the media exchange preview for the conversation it shows.
 */
object ConversationUtils {

    private const val TAG = "ConversationUtils"

    /**
     * Whether a file path is a content uri rather than a file of the file system.
     */
    @JvmStatic
    fun isContentPath(path: String?): Boolean {
        return path != null && path.startsWith("content://")
    }

    /**
     * The info action of an entry: shows the delivery state of each participant of the
     * conversation [uri] for the message, file or location the entry holds.
     */
    @JvmStatic
    fun handleHistoryEntryAction(fragment: Fragment, uri: URI?, entry: HistoryEntry, chatType: Int) {
        val view = fragment.activity as? ConversationView
        if (uri == null || view == null) {
            UiLog.warn(TAG, "handleHistoryEntryAction", "No conversation or screen. uri=$uri")
            return
        }
        // A location is a file transfer too, so it is matched first.
        when (val data = (entry as? HistoryEntryData<*>)?.data) {
            is GroupChatMessage -> ChatUtils.showGroupMessageDeliveryInfo(view, uri, data)
            is Location -> ChatUtils.showLocationDeliveryInfo(view, uri, data)
            is FileTransferInfo -> ChatUtils.showFileTransferDeliveryInfo(view, uri, data)
            else -> UiLog.warn(TAG, "handleHistoryEntryAction", "No delivery info for entry=$entry, chatType=$chatType")
        }
    }
}
