/*
 * Queues a user property task on the app's message session, after beginning and preparing the
 * session.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertyRunnable implements Runnable {
    public final AppContainer host;
    public final AtomicReference result;
    public final String value;
    public final String name;
    public final boolean persist;

    /**
     * Takes name before value, unlike the field order; swapping them still compiles because both
     * are strings.
     */
    public UserPropertyRunnable(AppContainer host, AtomicReference result, String name, String value, boolean persist) {
        this.host = host;
        this.result = result;
        this.value = value;
        this.name = name;
        this.persist = persist;
    }

    @Override
    public final void run() {
        MessageSession client = host.core.getSession();
        client.begin();
        client.prepare();
        ParcelableStatusData event = client.createEvent(false);
        // The task receives the caller's AtomicReference along with a fresh event created with
        // false.
        client.submit(new UserPropertiesTask(client, result, name, value, persist, event));
    }
}
