package unnamed;

import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.chats.links.objects.LinkDataEntity;
import com.lanretix.android.cmail.chats.ui.chatdetails.settings.ActionButtonsSettingProvider;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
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
        this.kind = delegate;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind picks the task and also fixes the types target and payload are cast to; a mismatch
        // throws ClassCastException.
        switch (kind) {
            case 0: {
                ((ActionButtonsSettingProvider) target).startCall(((StartCallParams) payload));
                break;
            }

            case 1: {
                ChatListManagerImpl manager = (ChatListManagerImpl) target;
                String id = (String) payload;
                UiLog.debug("ChatListManagerImpl", "reloadConversation.runnable", "id=" + id);
                HistoryFilter filter = new HistoryFilter();
                // Loads a single entry of the conversation, ignoring spam and hidden filters.
                filter.setTypes(2097151);
                filter.setSpamFilter(HistoryFilter.SpamFilterType.IGNORE);
                filter.setHiddenFilter(HistoryFilter.HiddenFilterType.IGNORE);
                filter.setCount(1L);
                COMLibApp.comLibCoreInstance().apis().history()
                        .loadConversation(new ConversationReloadCallback(manager), id, filter, false);
                break;
            }

            case 2: {
                LinkPreviewMessage message = (LinkPreviewMessage) target;
                HashSet pendingLinks = message.getPendingLinks();
                // A null pending set means no link loads are pending, so late results are dropped.
                if (pendingLinks != null) {
                    LinkDataEntity entity = (LinkData) payload;
                    // Only the first result for a pending URL is applied; duplicates are ignored.
                    if (pendingLinks.remove(entity.url)) {
                        message.getLinkDataMap().put(entity.url, (LinkData) entity);
                        message.setTapToPreviewState(0);
                        message.rebuildPreviews();
                        int position = message.getPosition();
                        // Position -1 means the message is not in the list, so no row is
                        // refreshed.
                        if (position != -1) {
                            message.getAnimationHelper().refreshItem(position);
                            BaseChatFragment fragment = message.getChatContext();
                            // Scrolls only when the user was already at the bottom, so reading
                            // position is kept otherwise.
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
                MessageViewUtils.applyMessage(message.contentView, (ChatMessage) payload);
                // The adapter is only notified when a listener is set.
                if (message.listener != null) {
                    message.owner.messagesAdapter.refreshItem(message.position);
                }
                break;
            }

            // Every kind other than 0 to 3 runs the cache cleanup.
            default: {
                MmsCache cache = (MmsCache) target;
                List<HistoryID> ids = (List<HistoryID>) payload;
                if (!ListUtils2.isNullOrEmpty(ids)) {
                    for (HistoryID id : ids) {
                        // Only entries of type 2 are evicted; others are skipped.
                        if (id.getEntryType() != 2) {
                            continue;
                        }
                        MmsContents entry = cache.entries.remove(id.getEntryId());
                        if (entry == null) {
                            continue;
                        }
                        for (MmsPart part : entry.parts) {
                            boolean isMedia = MimeTypes.isMedia(part.contentType);
                            String filePath = part.filePath;
                            // Media and cached parts are also dropped from the media path set;
                            // every part's file is deleted either way.
                            if (isMedia || part.isCached()) {
                                cache.mediaPaths.remove(filePath);
                            }
                            new File(filePath).delete();
                        }
                    }
                }
            }
        }
    }
}
