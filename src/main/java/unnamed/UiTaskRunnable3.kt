/*
 * Runs one of several UI tasks, chosen by mode, against a target cast to that branch's type. Mode
 * 0 ends a call from a headset press, mode 1 acts on loaded capabilities, mode 2 notifies chat
 * list listeners and mode 3 refreshes chatbot header icons; any other mode, 4 included, calls
 * onHostCreated. Mode 5 is one step of the search controller: it builds chat-list matches once per
 * search, serves a page that runs from those matches into full-text highlights, starts a full-text
 * load when more highlights are needed, and then takes the next queued request or goes idle.
 */
package unnamed

import com.lanretix.android.cmail.chats.chatlist.ChatListManager
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.settings.ui.SettingsListNavFragment
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryChatListEntryContextData
import com.dortatra.wcl.URI
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class UiTaskRunnable3(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val b = target as CallsOngoingControlFragment
                // The flag is cleared even when the terminate view cannot be found.
                b.headsetButtonEnabled = false
                b.view?.findViewById<View?>(R.id.iv_call_terminate)?.let {
                    UiLog.debug(b.logTag, "headsetMediaButtonPressed.runOnUiThread", "request end call from headset button")
                    // performClick sends the end-call request through the terminate button's own
                    // click handling.
                    it.performClick()
                }
            }
            1 -> {
                val b = target as CapabilitiesManagerImpl
                val logTag = b.moduleName
                UiLog.debug(logTag, "onCacheLoaded.runnable", "")
                val pending = b.pendingCapabilities
                // The notification is shown only for a non-empty pending set; polling and
                // retrieval run either way, and the set is cleared last, after collectContactIds
                // has read it.
                if (pending != null && !pending.isEmpty()) {
                    UiLog.debug(logTag, "onCacheLoaded.runnable", "FCD cache loaded handle")
                    b.showFcdNotification(CapabilitiesManagerImpl.collectContactIds(b.pendingCapabilities))
                }
                b.updatePollingList()
                b.retrieveCapabilitiesList()
                b.pendingCapabilities.clear()
            }
            2 -> {
                val b = target as ManagedChatList
                UiLog.debug("ChatListManagerImpl", "sendDataSetChangedEvent.runnable", "Sending DataSetChangedEvent...")
                // The cast list is a CopyOnWriteArrayList, so iteration walks a snapshot and
                // listeners can unregister while being notified.
                for (listener in b.listeners as CopyOnWriteArrayList<ChatListListener>) {
                    listener.onDataSetChanged()
                }
            }
            3 -> {
                val b = target as ChatbotDetailsFragment
                b.updateHeaderIcons()
            }
            5 -> {
                val b = target as SearchController
                val f = b.currentSearch
                // Without a current search, the state is reported and no results are sent.
                if (f == null) {
                    ConsoleLogger.reportIllegalState("mCurrentSearch is null")
                } else if (b.results == null) {
                    UiLog.debug("SearchController", "processCurrentRequest", "loading chat list...")
                    val filter = b.historyFilter
                    if (filter != null) {
                        filter.setCount(0L)
                        filter.setOffset(0L)
                        COMLibApp.comLibCoreInstance().apis().history().loadChatList(ChatListCallback(b), filter)
                    }
                } else {
                    // Matches are built only while pendingItems is null, so each search does the
                    // scan once and later pages reuse it.
                    if (b.pendingItems == null) {
                        val searchString = f.searchString
                        b.pendingItems = ArrayList()
                        b.matchIndex = HashMap()
                        b.seenIds = HashSet()
                        b.resultCache = HashMap()
                        for (entry in b.results as ArrayList<HistoryChatListEntry>) {
                            val groupChat = ChatListEntryDataFactory.getGroupChatData(entry)
                            val allTypes = FlagUtils.combine(1, 2, 4, 8, 16, 32, 64, 128, 256)
                            val typeMask = b.limit
                            // When limit equals the combination of all nine flags, no chat-type
                            // filter applies; otherwise entries whose type has no bit in the mask
                            // are skipped.
                            if (typeMask != allTypes && !FlagUtils.isSet(ChatUriUtils.getChatType(entry.getURI(), groupChat, null, null), typeMask)) {
                                continue
                            }
                            val id = ConversationIdMapper.fromUri(entry.getURI())
                            // Every allowed conversation is recorded here, matched or not, which
                            // is why the log shows allowed conversations apart from results.
                            b.seenIds!!.add(id)
                            if (groupChat != null) {
                                b.resultCache!!.put(id, groupChat)
                            }
                            val normalized = TextNormalizer.normalize(2, searchString)
                            // Match type: 8 = group subject, 4 = group participant, 16 = single chat contact
                            val matchType: Int = if (entry.isGC()) {
                                val info: GroupChatData? = if (!entry.isGC()) {
                                    null
                                } else {
                                    ChatListEntryDataFactory.getGroupChatData(entry)
                                }
                                if (info == null) {
                                    0
                                } else if (ChatListSearchMatcher.matchesPhoneNumber(info.subject, normalized)) {
                                    8
                                } else if (info.participants.any { ChatListSearchMatcher.matchesContact(it.uri, normalized) }) {
                                    4
                                } else {
                                    0
                                }
                            } else if (ChatListSearchMatcher.matchesContact(entry.getURI(), normalized)) {
                                16
                            } else {
                                0
                            }
                            if (matchType == 0) {
                                continue
                            }
                            val result = ChatSearchResult(entry, matchType, null)
                            b.pendingItems!!.add(result)
                            b.matchIndex!!.put(id, result)
                        }
                        val comparator = ChatSearchResultComparator()
                        // The comparator gets a copy of the pinned ids, so later pin changes do
                        // not affect this sort.
                        comparator.pinnedIds = HashSet(ChatListManager.getInstance().pinnedIds)
                        Collections.sort(b.pendingItems as ArrayList<ChatSearchResult>, comparator)
                        UiLog.debug("SearchController", "buildChatListSearch",
                            "chat list size=" + b.results!!.size + " | allowed conversations=" + b.seenIds!!.size +
                                " | chat list search results=" + b.pendingItems!!.size)
                        val builder = StringBuilder("Chat list search results size=")
                        LogHelper.debug(b.pendingItems!!.size, builder, "SearchController", "processCurrentRequest")
                    }
                    val f1 = b.currentSearch!!
                    val offset: Int = f1.offset
                    val count: Int = f1.count
                    val chatListEndIndex: Int
                    val chatListStartIndex: Int
                    // Example: 10 matches, offset 5 and count 10 give the chat-list range 5 to 10;
                    // then ftsStartIndex is 0 and ftsEndIndex is 10+0-10+5 = 5, so five highlights
                    // fill the page. Offset 15 gives an empty chat-list range, ftsStartIndex 5 and
                    // ftsEndIndex 15.
                    if (offset < b.pendingItems!!.size) {
                        var end = offset + count
                        if (end > b.pendingItems!!.size) {
                            end = b.pendingItems!!.size
                        }
                        chatListEndIndex = end
                        chatListStartIndex = offset
                    } else {
                        chatListEndIndex = 0
                        chatListStartIndex = 0
                    }
                    if (b.highlights == null) {
                        b.highlights = ArrayList()
                    }
                    var ftsStartIndex: Int = Math.max(0, offset - b.pendingItems!!.size)
                    var ftsEndIndex: Int = count + ftsStartIndex - chatListEndIndex + chatListStartIndex
                    // Highlights are loaded only for request type 2 on the first page, and only
                    // when too few are cached; at least 20 are asked for, starting at the
                    // controller's own offset field. This path returns without sending results.
                    if (b.currentSearch!!.searchRequestType == 2 && b.firstPage && ftsEndIndex > b.highlights!!.size) {
                        UiLog.debug("SearchController", "processCurrentRequest", "loading FTS results")
                        val ftsCount = Math.max(ftsEndIndex - ftsStartIndex, 20)
                        val ftsOffset = b.offset.toLong()
                        val ftsFilter = b.ftsFilter
                        ftsFilter.setOffset(ftsOffset)
                        ftsFilter.setCount(ftsCount.toLong())
                        COMLibApp.comLibCoreInstance().apis().history().loadChatFTS(FtsResultCallback(b, ftsCount), URI(), ftsFilter)
                    } else {
                        val results = ArrayList<ChatSearchResult>()
                        if (chatListEndIndex - chatListStartIndex > 0) {
                            results.addAll((b.pendingItems as ArrayList<ChatSearchResult>).subList(chatListStartIndex, chatListEndIndex))
                        }
                        // The full-text range is clamped to the highlights held, so a short list
                        // gives a short page instead of an out-of-range subList.
                        if (ftsStartIndex > b.highlights!!.size) {
                            ftsStartIndex = b.highlights!!.size
                        }
                        if (ftsEndIndex > b.highlights!!.size) {
                            ftsEndIndex = b.highlights!!.size
                        }
                        if (ftsEndIndex - ftsStartIndex > 0) {
                            results.addAll((b.highlights as ArrayList<ChatSearchResult>).subList(ftsStartIndex, ftsEndIndex))
                        }
                        val filterUnknown: Boolean? = b.currentSearch!!.filterUnknownSenders
                        // Filtering happens only when the request sets filterUnknownSenders and
                        // read receipts are enabled: true keeps only unknown senders, false
                        // removes them.
                        if (filterUnknown != null && ChatUtils.isReadReceiptEnabled()) {
                            val contactsMap = ContactsUriCache.getContactsMap()
                            val chatbotUris = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getServiceIds()
                            val iterator = results.iterator()
                            while (iterator.hasNext()) {
                                val isUnknown = ChatUtils.isUnknownSender(iterator.next().entry.getURI(), contactsMap, chatbotUris, false)
                                if (filterUnknown) {
                                    if (!isUnknown) {
                                        iterator.remove()
                                    }
                                    continue
                                }
                                if (isUnknown) {
                                    iterator.remove()
                                }
                            }
                        }
                        val elapsed = System.currentTimeMillis() - b.currentSearch!!.timestamp
                        UiLog.debug("SearchController", "processCurrentRequest",
                            "Sending search results. searchRequest" + b.currentSearch + " | results=" + results.size + " | time=" + elapsed + "ms")
                        // The listener reference may be cleared, and the results are then dropped
                        // with a log line.
                        val listener = b.currentSearch!!.listener.get()
                        if (listener != null) {
                            val f2 = b.currentSearch!!
                            listener.onResultsReady(f2.searchString, f2.offset, f2.count, results)
                        } else {
                            UiLog.debug("SearchController", "processCurrentRequest", "callback was destroyed by GC, ignoring search results")
                        }
                        // Under the lock, the next queued request becomes current and is processed
                        // asynchronously; with no queued request, clearing currentSearch leaves
                        // the controller idle.
                        synchronized(b.lock) {
                            if (b.pendingRequests.size > 0) {
                                b.setCurrentSearch(b.pendingRequests.pop())
                                b.processCurrentRequestAsync()
                            } else {
                                UiLog.debug("SearchController", "processCurrentRequest", "No pending requests... Idle")
                                b.currentSearch = null
                            }
                        }
                    }
                }
            }
            else -> {
                val b = target as SettingsListNavFragment
                b.onHostCreated()
            }
        }
    }
}
