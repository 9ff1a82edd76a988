package unnamed;

/**
 * Starts the file operation on target, passing callback only when notify is true.
 */
public final class DeferredDispatchTask implements Runnable {

    public final boolean notify;
    public final Refreshable callback;
    public final NewGroupChatFragment target;

    public DeferredDispatchTask(NewGroupChatFragment target, boolean notify, ConfigUpdate.Param callback) {
        this.target = target;
        this.notify = notify;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NewGroupChatFragment conversationFragment = this.target;
        conversationFragment.getClass();
        if (this.notify) {
            FileOperationHelper.startWithCallback(conversationFragment, this.callback);
        } else {
            FileOperationHelper.start(conversationFragment);
        }
    }
}
