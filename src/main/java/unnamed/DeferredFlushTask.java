/*
 * Runnable that makes the unchecked-messages tracker refresh its badge cache.
 */
package unnamed;

public final class DeferredFlushTask implements Runnable {
    @Override
    public final void run() {
        UncheckedMessagesTracker.INSTANCE.refreshBadgesCache();
    }
}
