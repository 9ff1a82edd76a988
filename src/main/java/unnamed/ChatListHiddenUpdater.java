/*
 * Applies a hidden-state change for a batch of URIs to the chat lists of a ChatListManagerImpl.
 * For each active list, each URI is logged and then handled according to the list's hidden-filter
 * type: it is either reported to the list's dispatcher as a changed participant or removed from
 * the list's data set. Entries returned by those removals are gathered per list and posted
 * together through postEntriesChanged once that list's URIs are done.
 */
package unnamed;

import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class ChatListHiddenUpdater implements Runnable {
    
    public final List uris;
    public final boolean hidden;
    public final ChatListManagerImpl processor;

    public ChatListHiddenUpdater(ChatListManagerImpl processor, List uris, boolean hidden) {
        this.processor = processor;
        this.uris = uris;
        this.hidden = hidden;
    }

    @Override
    public final void run() {
        ArrayList<ManagedChatList> activeChatLists = processor.chatLists;
        for (ManagedChatList chatList : activeChatLists) {
            // Inactive lists are skipped entirely and receive no postEntriesChanged call.
            if (chatList.active) {
                // Collects this list's removed entries so they can be posted in one call after
                // every URI is processed.
                ArrayList entryList = new ArrayList();
                String listName = chatList.chatListSource.id;
                List uriList = this.uris;
                for (Object obj : uriList) {
                    URI uri = (URI) obj;
                    StringBuilder sb = new StringBuilder();
                    sb.append("chatList=");
                    sb.append(listName);
                    sb.append(" | uri=");
                    sb.append(uri);
                    sb.append(" | hidden=");
                    boolean newState = this.hidden;
                    LogHelper.debug(newState, sb, "ChatListManagerImpl", "onHiddenStateChanged.runnable");

                    HistoryFilter historyFilter = chatList.chatListSource.filter;
                    HistoryFilter.HiddenFilterType hiddenFilterType = historyFilter.getHiddenFilter();
                    int filterOrdinal = hiddenFilterType.ordinal();
                    ChatListDataSet state = chatList.dataSet;
                    OptionalPair entry = null;
                    // Branches on the hidden filter's ordinal: for 1, a URI that became hidden is
                    // reported as a changed participant and one that became visible is removed.
                    // For 2 it is the mirror image. For 0 the list is left alone, and any other
                    // ordinal is only logged as an error.
                    switch (filterOrdinal) {
                        case 1: {
                            if (newState) {
                                ChatListChangeListener dispatcher = chatList.dispatcher;
                                dispatcher.onParticipantChanged(chatList, uri, true);
                            } else {
                                entry = ChatListProcessor.removeUriFromList(state, uri);
                            }
                            break;
                        }
                        case 2: {
                            if (!newState) {
                                ChatListChangeListener dispatcher = chatList.dispatcher;
                                dispatcher.onParticipantChanged(chatList, uri, true);
                            } else {
                                entry = ChatListProcessor.removeUriFromList(state, uri);
                            }
                            break;
                        }
                        case 0: {
                            break;
                        }
                        default: {
                            UiLog.error("ChatListProcessor", "processHiddenEvent", "Spam filter unknown: " + hiddenFilterType);
                            break;
                        }
                    }
                    // A null result from removeUriFromList adds nothing, so URIs that produced no
                    // entry leave no trace in the posted list.
                    if (entry != null) {
                        entryList.add(entry);
                    }
                }
                // Runs once per active list, after all its URIs, and still runs when entryList is
                // empty.
                ChatListManagerImpl.postEntriesChanged(chatList, entryList);
            }
        }
    }
}
