/*
 * Runs one chat list load request against a ContactsChatListController, and does nothing while the
 * controller has no listener. Once the controller has loaded, the range is processed at once and
 * the entries go to the given listener. Otherwise the request is queued in pendingLoads.
 */
package unnamed;

public final class ContactsChatListLoadTask implements Runnable {
    public final ContactsChatListController object;
    public final int object2;
    public final ChatListEntriesLoadedListener object3;
    public final int end;

    public ContactsChatListLoadTask(ContactsChatListController contactsChatListController, int i, int i2, ChatListEntriesLoadedListener chatListListener2) {
        this.object = contactsChatListController;
        this.object2 = i;
        this.end = i2;
        this.object3 = chatListListener2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.object.listener != null) {
            ContactsChatListController contactsChatListController = this.object;
            if (contactsChatListController.loaded) {
                this.object3.onChatListLoaded(contactsChatListController.processChatListLoadRequest(this.object2, this.end));
            } else {
                contactsChatListController.pendingLoads.add(new PendingChatListRequest(this.object2, this.end, this.object3));
            }
        }
    }
}
