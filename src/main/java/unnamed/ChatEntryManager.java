/*
 * RecyclerView adapter for the chat list. It holds a mutable list of ChatListEntryBase entries
 * that callers append to, replace, remove from or update in place, and each change is followed by
 * the matching safe notify call from SafeNotifyRecyclerAdapter. Each entry's getLayoutId() is also
 * its view type, which picks one of three layouts. Every row uses the owning fragment as its click
 * and long-click listener. URI lookups go through ConversationIdMapper and match either an entry's
 * conversationId or its entryURI.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ChatEntryManager extends SafeNotifyRecyclerAdapter {

    public final AvatarDrawableFactory checkmarkDrawable;
    public final BaseChatListFragment listener;
    /**
     * setItems replaces this reference rather than copying the list. Later appendEntries calls
     * therefore add to whichever list a caller passed in.
     */
    public List<ChatListEntryBase> entries;
    /**
     * Copied into each entry's searchQuery on bind, so a new value shows only after rows are
     * rebound, e.g. via refresh().
     */
    public String ownerId;

    public static final class ChatEntryViewHolder extends RecyclerView.ViewHolder {

        public final ViewDataBinding binding;

        public ChatEntryViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ChatEntryManager(BaseChatListFragment listener) {
        this.listener = listener;
        this.entries = new ArrayList<>();
        // Avatar width and height come from dimension resources in pixels, so they follow the
        // screen density.
        AvatarSize size = new AvatarSize(listener.getResources().getDimensionPixelSize(R.dimen.chat_list_avatar_width), listener.getResources().getDimensionPixelSize(R.dimen.chat_list_avatar_height));
        this.checkmarkDrawable = new AvatarDrawableFactory(listener.getContext(), R.attr.avatarCheckmarkColor, size);
    }

    @Override
    public final int getItemCount() {
        List<ChatListEntryBase> entries = this.entries;
        // A null list counts as empty and gives 0 rows.
        return entries != null ? entries.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // The layout id is used as the view type. onCreateViewHolder accepts only 1, 2 and 3, so
        // any other value from getLayoutId() makes row creation throw IllegalArgumentException.
        return entries.get(position).getLayoutId();
    }

    /**
     * Add entries to the bottom of the list.
     *
     * @param chatEntries A list of chat list entries to add to the adapter.
     */
    public final void appendEntries(ArrayList<ChatListEntryBase> chatEntries) {
        LogHelper.debug(chatEntries.size(), new StringBuilder("chatEntries="), "ChatListAdapter", "addChatListEntriesBottom");
        // The size is taken before adding, so the inserted range starts at the old end. E.g. 10
        // entries plus 3 new ones notifies positions 10 to 12.
        int originalListSize = entries.size();
        this.entries.addAll(chatEntries);
        notifyItemRangeInsertedSafely(originalListSize, chatEntries.size());
    }

    /**
     * Replaces the whole list with the given entries (a new search page); the adapter keeps the
     * list as is, as ChatListUpdateRunnable does when it sets the entries.
     */
    public final void setItems(ArrayList<ChatListEntryBase> chatEntries) {
        LogHelper.debug(chatEntries.size(), new StringBuilder("chatEntries="), "ChatListAdapter", "setChatListEntries");
        this.entries = chatEntries;
        notifyDataSetChangedSafely();
    }

    @Nullable
    public final ChatListEntryBase getEntry(int position) {
        // An out-of-range position, including -1 from indexOfUri, gives null instead of an
        // exception.
        return (position >= 0 && position < entries.size())
                ? entries.get(position)
                : null;
    }

    /**
     * Returns the first entry whose conversationId matches the uri, or null if none does. Entries
     * without a conversationId are skipped.
     */
    public final ChatListEntryBase findEntryByUri(URI uri) {
        for (ChatListEntryBase entry : entries) {
            if (entry.conversationId != null && ConversationIdMapper.uriMatchesId(uri, entry.conversationId)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatEntryViewHolder chatEntryViewHolder = (ChatEntryViewHolder) holder;
        final ChatListEntryBase entry = entries.get(position);
        // Set on every bind, so each entry carries the adapter's current ownerId when it is drawn.
        entry.searchQuery = ownerId;
        entry.bindBinding(chatEntryViewHolder.binding);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final RecyclerView.ViewHolder viewHolder;

        switch (viewType) {

            case 1:
                viewHolder = new ChatEntryViewHolder(
                        DataBindingUtil.inflate(inflater,
                                R.layout.chat_list_entry_single_chat,
                                parent,
                                false));
                break;

            case 2:
                viewHolder = new ChatEntryViewHolder(
                        DataBindingUtil.inflate(inflater,
                                R.layout.chat_list_entry_group_chat,
                                parent,
                                false));
                break;

            case 3:
                viewHolder = new ChatEntryViewHolder(
                        DataBindingUtil.inflate(inflater,
                                R.layout.chat_list_entry_load_more,
                                parent,
                                false));
                break;

            default:
                throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }

        // One listener for all three row types, including the load-more row. It receives only the
        // clicked view.
        viewHolder.itemView.setOnClickListener(listener);

        // Long press starts the selection mode of the list (BaseChatListFragment.onLongClick).
        viewHolder.itemView.setOnLongClickListener(listener);

        return viewHolder;
    }

    public final int indexOfUri(URI uri) {
        return indexOfUriInRange(0, entries.size(), uri);
    }

    /**
     * Searches the half-open range [start, end) for the first entry whose entryURI matches the
     * conversation id built from uri. A null uri gives -1. A start below 0 and an end past the
     * list are clamped, e.g. start -2 and end 50 on 8 entries scans indexes 0 to 7.
     */
    public final int indexOfUriInRange(int start, int end, URI uri) {
        if (uri == null) {
            return -1;
        }

        if (start < 0) {
            start = 0;
        }
        if (end > entries.size()) {
            end = entries.size();
        }

        // The id is derived once, outside the loop, rather than once per entry.
        final ConversationId conversationId = ConversationIdMapper.fromUri(uri);
        for (int i = start; i < end; i++) {
            URI entryPeerURI = entries.get(i).entryURI;
            if (entryPeerURI != null && ConversationIdMapper.idMatchesUri(conversationId, entryPeerURI)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Binds every row again, e.g. after the contact names or avatars behind the entries' URIs
     * changed.
     */
    public final void refresh() {
        UiLog.debug("ChatListAdapter", "refresh", "entries=" + entries.size());
        notifyDataSetChangedSafely();
    }

    public final void removeEntry(int position) {
        LogHelper.debug(
                position,
                "position=",
                "ChatListAdapter",
                "removeChatListEntry");

        // An invalid position is logged and ignored, so nothing is removed and no notify is sent.
        if (position < 0 || entries.size() <= position) {
            UiLog.info(
                    "ChatListAdapter",
                    "removeChatListEntry",
                    "No entry at that position");
        } else {
            entries.remove(position);
            notifyItemRemovedSafely(position);
        }
    }

    /**
     * Applies a file transfer update to the entry of its peer, found through findEntryByUri.
     * Updates older than the entry are dropped. Otherwise the selected flag, message and
     * timestamps are updated, and the status icon too when the theme attribute allows, then the
     * row is rebound.
     */
    public final void updateEntry(FileTransferInfo fileInfo) {
        UiLog.debug(
                "ChatListAdapter",
                "updateChatListEntry",
                DebugStrings.fileTransferInfoToString(fileInfo));

        final URI peer = fileInfo.getPeer();
        final ChatListEntryBase entry = findEntryByUri(peer);
        if (entry == null) {
            return;
        }

        final Date historyTimestamp = fileInfo.getHistoryTimestamp();
        // Equal times pass, so a repeated update for the same moment is applied again. E.g. with
        // the entry at 1000 ms, an update at 999 ms is dropped and one at 1000 ms is applied.
        if (historyTimestamp.getTime() < entry.timestamp.getTime()) {
            return;
        }

        entry.selected = fileInfo.isDisplayed();
        entry.message =
                HistoryEntryUtils.getFileTransferDescription(fileInfo);
        entry.historyTimestamp = historyTimestamp;
        // Both timestamp fields take the transfer's time, so the check above then rejects any
        // later update that is older.
        entry.timestamp = historyTimestamp;

        final AttributeManager attributeManager = AttributeManager.INSTANCE;
        // The icon changes only when this theme attribute is true; otherwise the previous icon
        // stays.
        if (attributeManager.getBooleanAttribute(R.attr.show_display_notification_on_chat_list)) {
            entry.iconResId = HistoryEntryUtils.getStatusIconForState(
                StatusCodes.fileTransferCode(fileInfo));
        }

        // The row position comes from indexOfUri, which compares entryURI rather than the
        // conversationId used by findEntryByUri above.
        notifyItemChangedSafely(indexOfUri(peer));
    }
}
