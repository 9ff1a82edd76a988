package unnamed;

/**
 * Opens the chat of a chat list entry found by search at the offset of its matching history entry,
 * with the search query, so the chat shows that entry.
 */
public final class OffsetEntryRunnable implements Runnable {
    public final ChatListEntryBase entry;
    public final BaseChatListFragment fragment;
    public final int offset;

    public OffsetEntryRunnable(ChatListEntryBase entry, BaseChatListFragment fragment, int offset) {
        this.entry = entry;
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        fragment.openChatOrGroup(entry.entryURI, offset, entry.searchQuery, false, null, null, entry.showMarked);
    }
}
