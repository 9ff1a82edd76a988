/*
 * Wakes one thread waiting on the shared lock once the contacts URI cache is ready; the waiter
 * must wait on the same object passed in.
 */
package unnamed;

import kotlin.Unit;

public final class ContactsCacheReadyListener implements ContactsUriCacheReadyListener {

    public final Object lock;

    public ContactsCacheReadyListener(Object object) {
        lock = object;
    }

    @Override
    public final void runOnWorker() {
        UiLog.trace("ContactUtils", "waitForContactsUriCacheReady.onUriCacheReady", "Load complete, unlocking thread execution");

        synchronized (this.lock) {
            this.lock.notify();

            Unit unit = Unit.INSTANCE;
        }
    }
}
