/*
 * Runnable that sets the owner's session cache to null and then refreshes that session.
 */
package unnamed;

public final class ClearCacheTask implements Runnable {
    public final SessionOwner owner;

    public ClearCacheTask(SessionOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        MessageSession session = this.owner.session;
        session.cache = null;
        session.refresh();
    }
}
