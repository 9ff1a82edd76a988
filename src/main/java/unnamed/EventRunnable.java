/*
 * One Runnable that carries one of four unrelated jobs, chosen by eventType, with target and
 * payload cast differently in each case. Case 0 applies a chat background bitmap. Case 1 removes
 * revoked history IDs from the broadcast revoke handler's tracked entries and reports changes in
 * their revoke flags. Case 2 shows a dialog from the calls fragment. Any other value recomputes a
 * URI's unread count in every active chat list. The creator must pair each type code with the
 * matching target and payload objects, or the casts throw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanretix.android.cmail.components.ChatBackgroundImageView;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventRunnable implements Runnable {
    /**
     * Selects the switch case; every value other than 0, 1 and 2 goes to the unread-count branch.
     */
    public final int eventType;
    public final Object target;
    public final Object payload;

    public EventRunnable(int eventType, Object target, Object payload) {
        this.eventType = eventType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        BroadcastRevokeEntries entries;
        int flagsBefore;
        int flagsAfter;
        switch (this.eventType) {
            case 0:
                BaseChatFragment baseChatFragment = (BaseChatFragment) this.target;
                ChatBackgroundImageView chatBackgroundImageView = baseChatFragment.backgroundImageView;
                // Without a background view nothing changes, not even the hasCustomBackground
                // flag.
                if (chatBackgroundImageView != null) {
                    Bitmap bitmap = (Bitmap) this.payload;
                    boolean hasBackground = false;
                    chatBackgroundImageView.setImage(bitmap);
                    // A null bitmap is still passed to setImage and leaves hasCustomBackground
                    // false.
                    if (bitmap != null) {
                        hasBackground = true;
                    }
                    baseChatFragment.hasCustomBackground = hasBackground;
                    baseChatFragment.postUiUpdate();
                    return;
                }
                return;
            case 1:
                BroadcastChatRevokeHandler broadcastChatRevokeHandler = (BroadcastChatRevokeHandler) this.target;
                List<HistoryID> list = (List) this.payload;
                broadcastChatRevokeHandler.getClass();
                // Each revoked ID is tried against every tracked chat and then every notification
                // entry. Removing an ID that a set does not hold changes nothing, so those flags
                // stay equal and nothing is reported.
                for (HistoryID historyId : list) {
                    for (URI chatUri : broadcastChatRevokeHandler.currentChatEntries.keySet()) {
                        entries = broadcastChatRevokeHandler.currentChatEntries.get(chatUri);
                        if (entries != null) {
                            Object lock = broadcastChatRevokeHandler.lock;
                            synchronized (lock) {
                                // Flags are computed under the lock before and after the removal.
                                // A change is reported only when the flags value differs, not on
                                // every removal.
                                flagsBefore = BroadcastChatRevokeHandler.revokeTypeFlags(entries);
                                int entryType = historyId.getEntryType();
                                // Entry types 1, 2 and 16384 select the messages, file transfers
                                // and locations sets; any other type removes nothing. Boxing to
                                // Integer selects remove(Object), so the ID is removed by value.
                                if (entryType == 1) {
                                    entries.messages.remove((Integer) historyId.getEntryId());
                                } else if (entryType == 2) {
                                    entries.fileTransfers.remove((Integer) historyId.getEntryId());
                                } else if (entryType == 16384) {
                                    entries.locations.remove((Integer) historyId.getEntryId());
                                }
                                flagsAfter = BroadcastChatRevokeHandler.revokeTypeFlags(entries);
                                if (flagsBefore == flagsAfter) {
                                    // This continue leaves the synchronized block, which releases
                                    // the lock, and moves on to the next chat URI.
                                    continue;
                                } else {
                                    broadcastChatRevokeHandler.notifyRevokeStatusChanged(chatUri, flagsAfter);
                                }
                            }
                        } else {
                            // A chat URI with no entries loaded gets its revoked messages loaded
                            // instead of being edited.
                            broadcastChatRevokeHandler.loadRevokedMessages(chatUri);
                        }
                    }
                    for (URI notificationUri : broadcastChatRevokeHandler.notificationEntries.keySet()) {
                        entries = broadcastChatRevokeHandler.notificationEntries.get(notificationUri);
                        if (entries != null) {
                            int revokeTypeFlags = BroadcastChatRevokeHandler.revokeTypeFlags(entries);
                            int entryType2 = historyId.getEntryType();
                            if (entryType2 == 1) {
                                entries.messages.remove((Integer) historyId.getEntryId());
                            } else if (entryType2 == 2) {
                                entries.fileTransfers.remove((Integer) historyId.getEntryId());
                            } else if (entryType2 == 16384) {
                                entries.locations.remove((Integer) historyId.getEntryId());
                            }
                            int revokeTypeFlags2 = BroadcastChatRevokeHandler.revokeTypeFlags(entries);
                            // When the flags value changes, the revoke notification for that URI
                            // is shown again with the new flags.
                            if (revokeTypeFlags != revokeTypeFlags2) {
                                broadcastChatRevokeHandler.callback.showRevokeNotification(notificationUri, revokeTypeFlags2);
                            }
                        }
                    }
                }
                return;
            case 2:
                CallsOngoingActionsFragment callsOngoingActionsFragment = (CallsOngoingActionsFragment) this.target;
                callsOngoingActionsFragment.getClass();
                ((WMCDialog) this.payload).getClass();
                WmcDialogHelper.showDialog(callsOngoingActionsFragment, (WMCDialog) this.payload);
                return;
            default:
                for (ManagedChatList chatListManager2 : ((ChatListManagerImpl) this.target).chatLists) {
                    // Inactive lists are skipped, and their stored counts stay as they are.
                    if (chatListManager2.active) {
                        LogHelper.debug("chatList=", chatListManager2.chatListSource.id, " | processing onEventURIUnreadCount event...", "ChatListManagerImpl", "onEventURIUnreadCount.runnable");
                        ChatListConfiguration chatListConfiguration = chatListManager2.chatListSource;
                        HistoryAPI historyApi = HistoryFragmentHelper.getHistoryApi();
                        int entryTypes = chatListConfiguration.entryTypes;
                        URI uri = (URI) this.payload;
                        // The new count is read from the history API and limited to the entry
                        // types that this list shows.
                        int uRIEntryTypeUnreadCount = historyApi.getURIEntryTypeUnreadCount(uri, entryTypes);
                        ConversationId conversationId = ConversationIdMapper.fromUri(uri);
                        ChatListDataSet chatListDataSet = chatListManager2.dataSet;
                        Integer currentCount = chatListDataSet.countByConversation.get(conversationId);
                        // A conversation missing from the map counts as 0, so a URI with 0 unread
                        // and no map entry leads to no update.
                        int intValue = currentCount != null ? currentCount.intValue() : 0;
                        OptionalPair update = null;
                        if (intValue != uRIEntryTypeUnreadCount) {
                            LogHelper.debug(intValue, new StringBuilder("uri=").append(uri).append(" | unreadCountUpdate=")
                                    .append(uRIEntryTypeUnreadCount).append(" | unreadCountCurrent="),
                                    "ChatListProcessor", "processUnreadCountChangedEvent");
                            // Outside the UNREAD sort mode only the stored count changes and
                            // update stays null. In UNREAD mode the entry's position is
                            // recalculated. For example, if the count goes from 0 to 3 with the
                            // URI at position 5, the map gets 3 and
                            // recalculateEntryPosition(dataSet, 5) gives the change to post.
                            if (!TextUtils.equals("UNREAD", chatListConfiguration.sortMode)) {
                                chatListDataSet.countByConversation.put(conversationId, Integer.valueOf(uRIEntryTypeUnreadCount));
                            } else {
                                int position = ChatListProcessor.findUriPosition(chatListDataSet, uri);
                                // In UNREAD mode, a URI that is not in this list (negative
                                // position) leaves the stored count unchanged.
                                if (position >= 0) {
                                    chatListDataSet.countByConversation.put(conversationId, Integer.valueOf(uRIEntryTypeUnreadCount));
                                    update = ChatListProcessor.recalculateEntryPosition(chatListDataSet, position);
                                }
                            }
                        }
                        // A change is posted, as a one-element list, only when
                        // recalculateEntryPosition returned a value.
                        if (update != null) {
                            ChatListManagerImpl.postEntriesChanged(chatListManager2, Collections.singletonList(update));
                        }
                    }
                }
                return;
        }
    }
}
