package unnamed;

/**
 * Runnable that keeps the media position in sync.
 */
public final class PeriodicPoller implements Runnable {

    public final MediaManagerImpl poller;

    public PeriodicPoller(MediaManagerImpl poller) {
        this.poller = poller;
    }

    // Re-posts itself every 50 ms for as long as the handler is set
    @Override
    public final void run() {
        // Holding the lock means that clearing the handler under the same lock stops the loop with
        // no further re-post.
        synchronized (MediaManagerImpl.lock) {
            if (poller.handler == null) {
                return;
            }

            MediaManagerImpl.syncPosition(poller);
            poller.handler.postDelayed(this, 50);
        }
    }
}
