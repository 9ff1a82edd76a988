/*
 * Deferred task that shows the fragment's maximum-size dialog through FileOperationHelper, passing
 * the timeout and listener captured at construction; it fails early if the fragment is null.
 */
package unnamed;

public final class SessionRunnable implements Runnable {

    public final BaseChatFragment host;
    public final long timeout;
    public final PendingOperationListener callback;

    public SessionRunnable(BaseChatFragment host, long timeout, PendingOperationListener callback) {
        this.host = host;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void run() {
        BaseChatFragment fragment = this.host;
        fragment.getClass();
        FileOperationHelper.showMaxSizeReachedDialog(fragment, timeout, callback);
    }
}
