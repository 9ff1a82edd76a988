package unnamed;

public final class Listener implements ResultCallback4 {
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
        this.param.owner.runOnUiThread(new IndexedRunnable(4, this, this.groupChatData));
    }

    @Override
    public final void onError(int code, String message) {
        // Failure is ignored: only a successful send posts task kind 4.
    }
}
