/*
 * Turns history entries into the chat fragment's displayed cells and swaps them into the adapter,
 * or shows or hides a file dialog. For action 0 the steps run in a fixed order: build message
 * cells with call grouping, insert an unread separator, insert date separators, add status and
 * pagination cells, prepend the header, then diff against the adapter and dispatch. Highlighting
 * and scrolling come after the dispatch so that positions refer to the new list.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.dortatra.wcl.Call
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID

/**
 * Action 0 rebuilds the chat message list from history entries; any other action shows or hides a
 * sketch downloading dialog depending on reset.
 */
class ChatListUpdateRunnable2(
    @JvmField val screen: Any,
    @JvmField val reset: Boolean,
    @JvmField val payload: Any?,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val fragment = screen as BaseChatFragment
                // Decided from the adapter's contents before they are replaced: forced when reset
                // is set, when nothing was shown yet, or when the list was already at the bottom.
                val shouldForceScrollToBottom =
                    reset || fragment.messageAdapter.items.size == 0 || fragment.isScrolledToBottom()
                val newUiItems = ArrayList<BaseChatMessage<*>>()
                val context = fragment.context
                val entries = payload as List<HistoryEntry>
                // With no context no message cells are built, but the separator, status,
                // pagination and header steps below still run on the empty list.
                if (context != null) {
                    var previous: BaseChatMessage<*>? = null
                    for (entry in entries) {
                        val fromHistory: BaseChatMessage<*> =
                            ChatMessageViewFactory.createMessageView(context, fragment, entry)
                        // The first entry is always added; a later entry may be folded into the
                        // cell before it, depending on both entries' types and call ids.
                        if (previous != null) {
                            val previousHistory = previous.historyEntry
                            val newHistory = fromHistory.historyEntry

                            // Entries that belong to the same call are grouped into a single cell
                            when (newHistory.historyId.entryType) {
                                // A type 8 entry after a type 16 entry with the same call id is
                                // not added; the earlier cell switches to short labels instead.
                                8 -> {
                                    if (previousHistory.historyId.entryType == 16) {
                                        val newCall = (newHistory as HistoryEntryData<Call>).data
                                        val prevCall = (previousHistory as HistoryEntryData<Call>).data
                                        if (newCall.id == prevCall.id) {
                                            (previous as CallEntryMessageBinder).useShortLabels = true
                                        } else {
                                            newUiItems.add(fromHistory)
                                        }
                                    } else {
                                        newUiItems.add(fromHistory)
                                    }
                                }
                                // A type 16 entry after a type 8 entry with the same call id takes
                                // the earlier cell's place in the list with short labels, so only
                                // one cell remains for the pair.
                                16 -> {
                                    if (previousHistory.historyId.entryType == 8) {
                                        val endCall = (newHistory as HistoryEntryData<Call>).data
                                        val startCall = (previousHistory as HistoryEntryData<Call>).data
                                        if (endCall.id == startCall.id) {
                                            (fromHistory as CallEntryMessageBinder).useShortLabels = true
                                            newUiItems[newUiItems.indexOf(previous)] = fromHistory
                                        } else {
                                            newUiItems.add(fromHistory)
                                        }
                                    } else {
                                        newUiItems.add(fromHistory)
                                    }
                                }
                                // A type 32 entry after a type 8 or 16 entry of the same call is
                                // dropped, and the earlier cell gets short labels.
                                32 -> {
                                    val newCall = (newHistory as HistoryEntryData<Call>).data
                                    if (previousHistory.historyId.entryType == 16 || previousHistory.historyId.entryType == 8) {
                                        val prevCall = (previousHistory as HistoryEntryData<Call>).data
                                        if (newCall.id == prevCall.id) {
                                            (previous as CallEntryMessageBinder).useShortLabels = true
                                        } else {
                                            newUiItems.add(fromHistory)
                                        }
                                    } else {
                                        newUiItems.add(fromHistory)
                                    }
                                }
                                else -> {
                                    newUiItems.add(fromHistory)
                                }
                            }
                        } else {
                            newUiItems.add(fromHistory)
                        }
                        // previous moves to the new cell even when that cell was folded away and
                        // not added, so the next comparison and the grouping state use it.
                        ChatEntryUtils.updateGroupingState(previous, fromHistory)
                        previous = fromHistory
                    }
                }

                // Pagination cells are sized from the message cells alone, before any separator,
                // status or header cell is added.
                val paginationCells = fragment.buildPaginationCells(newUiItems.size, 0)

                // Insert an unread separator before the unread anchor, unless it is the first counted entry
                run unreadSeparator@{
                    // A negative entry id means there is no unread anchor, so the unread position
                    // counts as handled at once.
                    if (fragment.unreadAnchor.historyId.entryId < 0) {
                        fragment.unreadPositionHandled = true
                    } else {
                        // Only items whose type shares a bit with the fragment's filter, after the
                        // bits of 0x1d02f8 are cleared, are counted.
                        val typeMask = fragment.getEntryTypeFilter() and 0x1d02f8.inv()
                        var countedEntries = 0
                        for (i in 0 until newUiItems.size) {
                            val item = newUiItems[i]
                            val history = item.historyEntry
                            if (BitUtils.hasFlag(history.historyId.entryType, typeMask)) {
                                val nextCount = countedEntries + 1
                                // The anchor gets a separator only if a counted item comes before
                                // it; an anchor that is the first counted item leaves
                                // countedEntries at 0 and gets none.
                                if (countedEntries > 0 && history.historyId == fragment.unreadAnchor.historyId) {
                                    UiLog.info(
                                        fragment.logTag,
                                        "addUnreadMessagesSeparator",
                                        "Adding an unread separator. i=$i"
                                    )
                                    val separatorContext = fragment.context!!
                                    val separator: BaseChatMessage<*> =
                                        UnreadSeparatorItem(separatorContext, fragment, history)
                                    separator.logTag = "ChatMessageUnreadSeparator"
                                    // Inserting at i places the separator before the anchor item;
                                    // returning leaves unreadPositionHandled as it was, so the
                                    // follow-up at the end can still run.
                                    newUiItems.add(i, separator)
                                    item.compactPadding = false
                                    item.grouped = true
                                    return@unreadSeparator
                                }
                                countedEntries = nextCount
                            }
                        }
                        // Reached when the anchor was never found after a counted item.
                        fragment.unreadPositionHandled = true
                    }
                }

                if (!newUiItems.isEmpty()) {
                    var i = 0
                    // Each inserted separator shifts the current item one place right, so i
                    // advances twice; for example [A, B] with a separator before A becomes [S, A,
                    // B], and the next check compares A with B at index 2.
                    while (i < newUiItems.size) {
                        val item = newUiItems[i]
                        val separator = fragment.createDateSeparator(
                            if (i > 0) newUiItems[i - 1] else null,
                            item
                        )
                        if (separator != null) {
                            newUiItems.add(i, separator)
                            item.compactPadding = false
                            item.grouped = true
                            i++
                        }
                        i++
                    }
                }
                // The status cell goes after all messages and date separators; the pagination
                // cells are then placed by insertIndexFor, using the list size at the moment of
                // each insert.
                val statusCell = fragment.createStatusCell()
                if (statusCell != null) {
                    newUiItems.add(statusCell)
                }
                if (paginationCells != null) {
                    val firstCell = paginationCells.first
                    if (firstCell != null) {
                        newUiItems.add(BaseChatFragment.insertIndexFor(newUiItems.size, firstCell.anchorIndex), firstCell)
                    }
                    val secondCell = paginationCells.second
                    if (secondCell != null) {
                        newUiItems.add(BaseChatFragment.insertIndexFor(newUiItems.size, secondCell.anchorIndex), secondCell)
                    }
                }
                val headerCell = fragment.createHeaderCell(0)
                if (headerCell != null) {
                    // Added last at index 0, so the header stays first whatever was inserted
                    // before it.
                    newUiItems.add(0, headerCell)
                }

                // New items go to the top of the live list
                val itemsNow = fragment.messageAdapter.items
                // The diff is calculated with move detection before the adapter's items are
                // cleared and refilled, so it compares the shown contents with newUiItems;
                // dispatching after the swap tells the adapter which rows changed.
                val diffs = DiffUtil.calculateDiff(
                    ChatMessageDiffCallback(itemsNow, newUiItems),
                    true
                )
                fragment.messageAdapter.items.clear()
                fragment.messageAdapter.items.addAll(0, newUiItems)
                diffs.dispatchUpdatesTo(fragment.messageAdapter)

                if (!fragment.pendingHighlights.isEmpty()) {
                    // Scrolling is stopped before highlighting, and each pending id is looked up
                    // in the updated adapter; ids with no message there are skipped.
                    if (!fragment.scrollHelper.isIdle()) {
                        fragment.stopScroll()
                    }
                    for (historyId in fragment.pendingHighlights) {
                        val itemIndex = fragment.messageAdapter.getPosition(historyId as HistoryID)
                        val message = fragment.messageAdapter.getMessageAt(itemIndex)
                        if (message != null) {
                            fragment.highlightMessage(message)
                        }
                    }
                }
                fragment.isLoadingHistory = false
                // Scrolling uses the flag captured before the swap, together with the unread
                // anchor's scroll mode.
                fragment.scrollAfterLoad(shouldForceScrollToBottom, fragment.unreadAnchor.scrollMode)
                // False here only when an unread separator was inserted and the flag was already
                // false; it is then set and a ChatActionRunnable is posted to the message list, so
                // it runs after this pass.
                if (!fragment.unreadPositionHandled) {
                    fragment.unreadPositionHandled = true
                    fragment.messageList.post(ChatActionRunnable(fragment, 0))
                }
            }
            else -> {
                val sketchFragment = (screen as SetImageFromUriCallback).fragment
                // reset chooses between showing the processing dialog, with payload as its
                // Refreshable, and hiding the downloading dialog.
                if (reset) {
                    FileOperationHelper.showFileProcessingDialog(sketchFragment, payload as Refreshable)
                } else {
                    FileOperationHelper.hideDownloadingRemoteResourcesDialog(sketchFragment)
                }
            }
        }
    }
}
