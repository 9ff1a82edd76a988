/*
 * Runs one of ten small UI or background tasks, chosen by the action code, against a target whose
 * type depends on that code. Codes 0 to 8 each cast the target to one class and call into it, and
 * any other code treats the target as a set of peer URIs. Code 2 is the largest: it re-sorts chat
 * list entries between the contact and unknown-sender lists after the contacts map changes, then
 * reports the moves to the list's listener.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import android.content.Context
import android.view.View
import androidx.profileinstaller.ProfileInstaller
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.components.slidingpanel.SlidingPanel
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import java.util.ArrayList
import java.util.HashSet

class ActionRunnable10(val target: Any, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val holder = target as BaseBarcodeScannerFragment
                holder.barcodeView.background = null
            }
            1 -> {
                val fragment = target as CallsLogFragment
                // Every entry is marked displayed, but only the indexes that were not displayed
                // before are collected. The adapter is notified after the loop, so it gets one
                // change event per such row.
                val adapter = fragment.adapter!!
                val changedIndexes: MutableSet<Int> = HashSet()
                for (i in adapter.entries.indices) {
                    val entry = adapter.entries[i]
                    if (!entry.displayed) {
                        changedIndexes.add(i)
                        entry.displayed = true
                    }
                }
                for (idx in changedIndexes) adapter.notifyItemChanged(idx)
            }
            2 -> {
                val manager = target as ContactsChatListController
                // The whole update is skipped unless the list is loaded, has a listener and the
                // unknown-senders filter is on.
                if (manager.loaded && manager.listener != null && manager.params.isUnknownSendersFilterEnabled) {
                    val startTime = System.currentTimeMillis()
                    // The previous contacts map is kept so each entry can be checked against it,
                    // after the manager has been switched to the fresh map on the next lines.
                    val oldContacts = manager.contacts!!
                    val changes: MutableList<OptionalPair> = ArrayList()
                    manager.contacts = ContactsUriCache.getContactsMap()
                    // insertedIndex counts entries so far that stay in or enter allEntries, and
                    // removedIndex counts those in groupEntries. Together they give each entry's
                    // current position in its list. The indexes only line up if both lists keep
                    // the same relative order as entries.
                    var insertedIndex = 0
                    var removedIndex = 0
                    for (i in 0 until manager.entries!!.size) {
                        val entry: HistoryChatListEntry = manager.entries!!.get(i)
                        val conversationId = ConversationIdMapper.fromUri(entry.getURI())
                        val actualEntryType = manager.classifyEntry(entry, true)
                        // An entry with no filter record is reported as an assertion and left
                        // where it is. It does not advance either index.
                        if (manager.entryFilters!!.get(conversationId.id) == null) {
                            UiLog.reportAssertException(IllegalStateException(manager.tag + ".handleContactsListUpdate. mConversationsMap does not have key=" + conversationId))
                            continue
                        }
                        // Entries classified as type 2 are skipped before any index moves.
                        if (actualEntryType == 2) {
                            continue
                        }
                        val wasContact = !ChatUtils.isUnknownSender(entry.getURI(), oldContacts, manager.chatbotUris!!, false)
                        val isContact = actualEntryType == 0
                        if (wasContact != isContact) {
                            manager.entryFilters!!.put(conversationId.id, actualEntryType)
                            val oldList: MutableList<HistoryChatListEntry>
                            val newList: MutableList<HistoryChatListEntry>
                            val removeIndex: Int
                            val insertIndex: Int
                            // Example: A stays a contact, so insertedIndex becomes 1. Then B turns
                            // from unknown into a contact. B sits at removedIndex 0 in
                            // groupEntries, so it is removed there and inserted at index 1 in
                            // allEntries. After that insertedIndex becomes 2.
                            if (isContact) {
                                oldList = manager.groupEntries!!
                                newList = manager.allEntries!!
                                removeIndex = removedIndex
                                insertIndex = insertedIndex
                            } else {
                                oldList = manager.allEntries!!
                                newList = manager.groupEntries!!
                                removeIndex = insertedIndex
                                insertIndex = removedIndex
                            }
                            // The removal must come first: the old list's counter is not advanced,
                            // so the next entry of that list moves into the freed index.
                            oldList.removeAt(removeIndex)
                            newList.add(insertIndex, entry)
                            if (isContact) insertedIndex++ else removedIndex++
                            val from: ChatListEntryChange?
                            val to: ChatListEntryChange?
                            if (actualEntryType == manager.params.listMode) {
                                from = null
                                to = ChatListEntryChange(entry, insertIndex)
                            } else {
                                from = ChatListEntryChange(entry, removeIndex)
                                to = null
                            }
                            changes.add(OptionalPair(from, to))
                        } else {
                            if (isContact) {
                                insertedIndex += 1
                            } else {
                                removedIndex += 1
                            }
                        }
                    }
                    UiLog.debug(manager.tag, "handleContactsListUpdate", "time=" + (System.currentTimeMillis() - startTime))
                    manager.sendOnEntriesChanged(changes)
                }
            }
            3 -> {
                val location = target as Location
                // For a group chat, the block check uses the message's sender rather than the
                // group's peer URI. The location is sent only if that party is not blocked.
                if (!(BlackListManager.getInstance() as BlackListChecker).isBlocked(if (GroupChatUtils.isGroupChatURI(location.peer)) location.from else location.peer)) {
                    LocationManager.sendLocation(location, location.isDisplayed, false, false, false, null, ArrayList<Any>(0))
                }
            }
            4 -> {
                ProfileInstaller.writeProfile(target as Context)
            }
            5 -> {
                SoftKeyboardUtils.showKeyboard(target as View)
            }
            6 -> {
                val activity: ShareWithActionActivity = target as ShareWithActionActivity
                FileOperationHelper.showOperationTerminatedToast(activity)
            }
            7 -> {
                val fragmentSingle = target as SingleChatFragment
                fragmentSingle.reloadChat()
            }
            8 -> {
                val slider = target as SlidingPanel
                // The panel is re-measured only while it is expanded.
                if (slider.isExpanded()) {
                    SizeDeterminer().determineSize(slider, false, MultiCallbackAdapter(slider))
                }
            }
            else -> {
                val uris = target as Set<URI>
                var isRefreshNeeded = false
                // removeByPeer is written before the OR so that it runs for every URI and is not
                // skipped once a refresh is already needed. The badge cache is then refreshed at
                // most once.
                for (uri in uris) isRefreshNeeded = UncheckedMessagesTracker.uncheckedMessagesMap.removeByPeer(uri) || isRefreshNeeded
                if (isRefreshNeeded) UncheckedMessagesTracker.refreshBadgesCache()
            }
        }
    }

}
