/*
 * Timer task that enables Bluetooth SCO on its owning controller, unless SCO has already started.
 */
package unnamed;

import java.util.TimerTask;

import kotlin.Unit;

public final class FlushTimerTask extends TimerTask {

    public final BluetoothHeadsetController owner;

    public FlushTimerTask(BluetoothHeadsetController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The check and the enable call run under the same lock, so another thread cannot start
        // SCO between them.
        synchronized (this.owner.lock) {
            if (this.owner.scoStarted) {
                return;
            }

            BluetoothHeadsetController.enableBluetoothSco(owner);
            Unit lUnit = Unit.INSTANCE;
        }
    }
}
