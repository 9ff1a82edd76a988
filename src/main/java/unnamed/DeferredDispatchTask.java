package unnamed;

/**
 * Shows the file processing dialog on target (its cancel reaches callback) when notify is true, else hides it.
 */
public final class DeferredDispatchTask implements Runnable {

    public final boolean notify;
    public final Refreshable callback;
    public final NewGroupChatFragment target;

    public DeferredDispatchTask(NewGroupChatFragment target, boolean notify, ConfigUpdateParam callback) {
        this.target = target;
        this.notify = notify;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NewGroupChatFragment conversationFragment = this.target;
        conversationFragment.getClass();
        if (this.notify) {
            FileOperationHelper.showFileProcessingDialog(conversationFragment, this.callback);
        } else {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(conversationFragment);
        }
    }
}
