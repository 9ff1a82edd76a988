package unnamed;

public final class Listener implements ResultCallback {
    public final GroupChatCreationCallback param;
    public final GroupChatData groupChatData;

    public Listener(GroupChatCreationCallback param, GroupChatData groupChatData) {
        this.param = param;
        this.groupChatData = groupChatData;
    }

    /**
     * On success, task kind 4 is posted to the owner fragment's UI thread. Failure is ignored.
     */
    @Override
    public final void onSuccess() {
        this.param.owner.runOnUiThreadIfPossible(new IndexedRunnable(4, this, this.groupChatData));
    }

    @Override
    public final void onFailure() {
    }
}
