package unnamed;

import kotlin.Unit;

/**
 * Pending runnable that holds a reference to a {@link Listener} and an item that is delivered to
 * the listener together with {@link Unit}.
 */
public final class PendingRunnable implements Runnable {

    /**
     * The listener to which the item will be delivered.
     */
    public final Listener listener;

    /**
     * The item to be delivered.
     */
    public final ListenerItem item;

    /**
     * Creates a new pending runnable.
     *
     * @param listener The listener to which the item should be delivered.
     * @param item The item to be delivered.
     */
    public PendingRunnable(ListenerImpl listener, ListenerItem item) {
        // The constructor takes a ListenerImpl while the field is typed as Listener, so callers
        // must supply the concrete implementation.
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void run() {
        ListenerItem item = this.item;
        Unit unit = Unit.INSTANCE;
        // Unit.INSTANCE is passed as the second argument because deliver expects a Kotlin Unit
        // value alongside the item.
        listener.deliver(item, unit);
    }

}
