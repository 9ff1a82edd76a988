/*
 * Runs once a device MeasurementService connection is lost: it clears the session's stored
 * service, logs the component name and calls scheduleReconnect.
 */
package unnamed;

import android.content.ComponentName;

public final class MeasurementServiceDisconnectTask implements Runnable {
    public final MeasurementServiceHolder owner;
    public final ComponentName componentName;

    public MeasurementServiceDisconnectTask(MeasurementServiceHolder owner, ComponentName componentName) {
        this.owner = owner;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        MessageSession session = this.owner.messageSession;
        session.checkThread();
        // A service that is already null means this loss was handled before, so no second log or
        // reconnect happens.
        if (session.service != null) {
            session.service = null;
            session.getLogger().logger.debug(this.componentName, "Disconnected from device MeasurementService");
            session.checkThread();
            session.scheduleReconnect();
        }
    }
}
