/*
 * Data class pairing a history entry and its data with a UI chat message.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry

data class UIHistoryEntryMessage<T : Any>(val historyEntry: HistoryEntry, val entryData: T, val uiChatMessage: UiChatMessage) : HistoryEntryDataImpl<T>(historyEntry, entryData) {

}
