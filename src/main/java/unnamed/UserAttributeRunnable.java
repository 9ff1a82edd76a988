/*
 * Sends a user attribute, or clears it, through the session's remote service, and flushes
 * afterwards.
 */
package unnamed;

public final class UserAttributeRunnable implements Runnable {
    public final MessageSession client;
    public final boolean clear;
    public final DataObject attribute;
    public final ParcelableStatusData options;

    public UserAttributeRunnable(MessageSession client, boolean clear, DataObject attribute,
                                 ParcelableStatusData options) {
        this.client = client;
        this.clear = clear;
        this.attribute = attribute;
        this.options = options;
    }

    @Override
    public final void run() {
        MessageSession host = client;
        MeasurementServiceApi user = host.remoteService;
        // Without a remote service the attribute is dropped and an error is logged; nothing is
        // queued for later.
        if (user != null) {
            // clear sends null instead of the stored attribute.
            DataObject attribute = clear ? null : this.attribute;

            host.updateAttribute(user, attribute, options);
            host.flush();
        } else {
            host.getLogger().error.log("Discarding data. Failed to set user attribute");
        }
    }
}
