package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.api.HistoryAPI
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall

/**
 * Entry deletion task of ChatDeleteCallback: the post-call entries being deleted take their voice
 * notes (file transfer entries, type 2) along; the deletion reports through the callback.
 */
class DeleteEntriesRunnable(
    val controller: ChatListEntryController,
    val loaded: List<HistoryEntry>,
    val entries: List<HistoryID?>,
    val callback: HistoryAPI.DeleteHistoryCallback
) : Runnable {
    override fun run() {
        val voiceNotes = ArrayList<HistoryID>()
        for (entry in loaded) {
            if (!entries.contains(entry.historyId)) {
                continue
            }
            val postCall = (entry as? HistoryEntryData<*>)?.data as? EnrichedCallingPostCall ?: continue
            if (postCall.voiceNoteFileId != 0) {
                voiceNotes.add(HistoryID(2, postCall.voiceNoteFileId))
            }
        }
        UiLog.debug("EntryController", "deleteHistory.voiceNotes", "count=${voiceNotes.size}")
        if (voiceNotes.isNotEmpty()) {
            ChatListEntryController.deleteEntries(callback, voiceNotes)
        }
    }
}
