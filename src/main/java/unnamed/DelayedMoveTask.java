/*
 * Captures a fragment, a size, a flag and a callback, so that running it later shows the file size
 * warning dialog on that fragment with exactly those values.
 */
package unnamed;

public final class DelayedMoveTask implements Runnable {

    public final BaseChatFragment fragment;
    public final long size;
    public final boolean flag;
    public final FileConfirmCallback callback;

    public DelayedMoveTask(BaseChatFragment fragment, long size, boolean flag, ResizeWarningCallback callback) {
        this.fragment = fragment;
        this.size = size;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run() {
        BaseChatFragment fragment = this.fragment;
        fragment.getClass();
        FileOperationHelper.showFileSizeWarningDialog(fragment, size, flag, callback);
    }
}
