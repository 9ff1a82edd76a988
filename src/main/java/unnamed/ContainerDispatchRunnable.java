/*
 * Holds the arguments of one dispatch call so that it can run later as a Runnable. run passes them
 * to the container in the container's own order: timestamp, extras, name, value, flag.
 */
package unnamed;

import android.os.Bundle;

public final class ContainerDispatchRunnable implements Runnable {

    public final AppContainer container;
    public final String name;
    public final String value;
    public final long timestamp;
    public final Bundle extras;
    public final boolean enabled;

    public ContainerDispatchRunnable(AppContainer container, String name, String value, long timestamp, Bundle extras, boolean enabled) {
        this.container = container;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.extras = extras;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.container.dispatch(this.timestamp, this.extras, this.name, this.value, this.enabled);
    }
}
