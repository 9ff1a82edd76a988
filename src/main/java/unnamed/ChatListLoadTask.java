/*
 * A Runnable that serves one request for a slice of a filtered chat list, given by offset and
 * limit. It answers at once when the controller is ready; otherwise it adds the request to the
 * controller's pending list to be answered later.
 */
package unnamed;

public final class ChatListLoadTask implements Runnable {

    public final FilterChatListController controller;

    public final int offset;

    public final int limit;

    public final ChatListEntriesLoadedListener listener;

    public ChatListLoadTask(FilterChatListController controller, int offset, int limit, ChatListEntriesLoadedListener listener) {
        this.controller = controller;
        this.offset = offset;
        this.limit = limit;
        this.listener = listener;
    }

    @Override
    public final void run() {
        FilterChatListController filterChatListController = this.controller;
        // When the controller has no listener, the request is dropped and no callback is made.
        if (filterChatListController.listener != null) {
            boolean active = filterChatListController.ready;
            int offset = this.offset;
            int limit = this.limit;
            ChatListEntriesLoadedListener chatListListener2 = this.listener;
            if (!active) {
                // While the controller is not ready, the request is kept as a
                // PendingChatListRequest with the same offset, limit and listener.
                filterChatListController.pendingLoads.add(new PendingChatListRequest(offset, limit, chatListListener2));
            } else {
                chatListListener2.onChatListLoaded(filterChatListController.sliceEntries(offset, limit));
            }
        }
    }
}
