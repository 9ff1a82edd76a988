/*
 * Unhides hidden conversations when added history entries of certain types arrive. The URIs from
 * one event are batched into a single setConversationsHidden call.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.utils.DeviceUtils

class HiddenConversationsListener : ConversationHistoryListener {

    override fun getPriority(): Int = 0

    override fun onEventEntriesChanged(
        added: MutableList<HistoryEntry>?,
        removed: MutableList<HistoryEntry>?,
        modified: MutableList<HistoryID>?
    ) {
        // Hidden conversations that receive new entries of the types below are unhidden again.
        var uris: ArrayList<URI>? = null
        // Removed and modified lists are ignored; only added entries whose conversation is
        // currently hidden are considered.
        added?.forEach { historyEntry ->
            if (!HiddenConversationsManager.isConversationHidden(historyEntry.uri)) {
                return@forEach
            }

            val entryType = historyEntry.historyId.entryType
            // Example: type 2 always unhides, type 32 unhides only while connected, and type 128
            // never does. An unlisted type such as 3 is reported as an assertion and then skipped.
            when (entryType) {
                1, 2, 4, 256, 2048, 4096, 16384 -> {
                    // These types always unhide the conversation.
                }
                else -> {
                    when (entryType) {
                        8, 16, 32, 64, 128, 512, 32768, 65536, 131072, 262144, 524288, 1048576 -> {
                            // Nothing to Do for these types.
                        }
                        else -> {
                            UiLog.reportAssertException(IllegalStateException("Unknown History type=$entryType"))
                        }
                    }

                    // Some more types unhide the conversation only while the device is connected.
                    if (!DeviceUtils.isNetworkConnected()) {
                        return@forEach
                    }
                    when (entryType) {
                        16, 32, 64, 65536, 131072, 262144, 524288 -> {
                        }
                        else -> return@forEach
                    }
                }
            }

            // The list is created on the first match only, so nothing is sent when no entry
            // qualifies. A URI may appear more than once if several entries share it.
            if (uris == null) {
                uris = ArrayList()
            }
            uris?.add(historyEntry.uri)
        }
        if (uris != null) {
            UiLog.debug("HiddenConversationsController", "onEventEntriesChanged", "Unhiding uris=$uris")
            HiddenConversationsManager.setConversationsHidden(null, uris, false)
        }
    }
}
