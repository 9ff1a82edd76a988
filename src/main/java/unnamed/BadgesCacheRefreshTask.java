/*
 * Runnable that refreshes the unchecked-messages badge cache when run.
 */
package unnamed;

public final class BadgesCacheRefreshTask implements Runnable {
    public final void run() {
        UncheckedMessagesTracker.INSTANCE.refreshBadgesCache();
    }
}
