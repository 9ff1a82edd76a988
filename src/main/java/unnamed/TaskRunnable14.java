/*
 * Runnable that carries a kind, a target and a payload and runs one of five small UI or data jobs
 * on them, chosen by kind in run. The target and payload are cast to the types each kind expects,
 * so a mismatched pair throws ClassCastException when the task runs, not when it is built. Kinds 0
 * to 3 start a call, reload one conversation, apply a loaded link preview and swap in an updated
 * chatbot message; any other kind is taken as removing cached MMS entries and their files.
 */
package unnamed;

import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.chats.links.objects.LinkDataEntity;
import com.lanretix.android.cmail.chats.ui.chatdetails.settings.ActionButtonsSettingProvider;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * Runs one of several small tasks, chosen by kind, on a target with a payload.
 */
public final class TaskRunnable14 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable14(int delegate, Object target, Object payload) {
        // The constructor argument named delegate becomes kind, the selector used by run.
        this.kind = delegate;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 passes the StartCallParams payload to the settings provider's startCall.
            case 0: {
                ((ActionButtonsSettingProvider) target).startCall(((StartCallParams) payload));
                break;
            }

            case 1: {
                ChatListManagerImpl manager = (ChatListManagerImpl) target;
                String id = (String) payload;
                UiLog.debug("ChatListManagerImpl", "reloadConversation.runnable", "id=" + id);
                HistoryFilter filter = new HistoryFilter();
                // The reload asks for one entry of this conversation, using the type mask and the
                // IGNORE spam and hidden settings below; the outcome goes to a
                // ChatListReloadCallback for the manager.
                filter.setTypes(2097151);
                filter.setSpamFilter(HistoryFilter.SpamFilterType.IGNORE);
                filter.setHiddenFilter(HistoryFilter.HiddenFilterType.IGNORE);
                filter.setCount(1L);
                COMLibApp.comLibCoreInstance().apis().history()
                        .loadConversation(new ChatListReloadCallback(manager), id, filter, false);
                break;
            }

            case 2: {
                LinkPreviewMessage message = (LinkPreviewMessage) target;
                HashSet pendingLinks = message.getPendingLinks();
                // A null set means there are no pending links, and remove returns false for a URL
                // that is not pending, so a duplicate or late preview changes nothing.
                if (pendingLinks != null) {
                    LinkDataEntity entity = (LinkData) payload;
                    if (pendingLinks.remove(entity.url)) {
                        message.getLinkDataMap().put(entity.url, (LinkData) entity);
                        message.setTapToPreviewState(0);
                        message.rebuildPreviews();
                        int position = message.position;
                        // A position of -1 skips the row refresh; otherwise the row is refreshed,
                        // and the view scrolls to the newest message only if it was already at the
                        // bottom.
                        if (position != -1) {
                            message.animationHelper.refreshItem(position);
                            BaseChatFragment fragment = message.chatContext;
                            if (fragment.isScrolledToBottom()) {
                                fragment.scrollToLatestMessage();
                            }
                        }
                    }
                }
                break;
            }

            case 3: {
                BaseChatMessage message = (ChatbotMessageItem) target;
                ChatMessage updated = (ChatMessage) payload;
                // The updated message replaces the chatbot message's content entry, which the row
                // reads its message from (as ChatMessageUpdateRunnable does for the other chatbot
                // row).
                HistoryEntry historyEntry = message.historyEntry;
                HistoryID contentId = ((ChatbotMessage) ((HistoryEntryData) historyEntry).getData()).getContent();
                List<HistoryEntry> relatedEntries = historyEntry.getEnrichedEntries();
                if (relatedEntries != null) {
                    for (int i = 0; i < relatedEntries.size(); i++) {
                        HistoryEntry entry = relatedEntries.get(i);
                        if (entry.getHistoryId().equals(contentId)) {
                            relatedEntries.set(i, new HistoryEntryData<>(entry, updated));
                            break;
                        }
                    }
                }
                // The adapter is only notified while the row is bound.
                if (message.binding != null) {
                    message.chatContext.messageAdapter.refreshItem(message.position);
                }
                break;
            }

            default: {
                MmsCache cache = (MmsCache) target;
                List<HistoryID> ids = (List<HistoryID>) payload;
                // A null or empty list does nothing; only ids with entry type 2 are looked up, and
                // ids with no cache entry are skipped.
                if (!ListUtils2.isNullOrEmpty(ids)) {
                    for (HistoryID id : ids) {
                        if (id.getEntryType() != 2) {
                            continue;
                        }
                        MmsContents entry = cache.removeEntry(id.getEntryId());
                        if (entry == null) {
                            continue;
                        }
                        for (MmsPart part : entry.parts) {
                            boolean isTextPart = MediaTypeUtils.isSupported(part.contentType);
                            String filePath = part.filePath;
                            // Text parts and loaded parts may have their text cached under the
                            // part path, so that text is dropped too; every part's file is
                            // deleted either way.
                            if (isTextPart || part.isLoaded()) {
                                cache.getTextCache().remove(filePath);
                            }
                            new File(filePath).delete();
                        }
                    }
                }
            }
        }
    }
}
