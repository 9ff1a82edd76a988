/*
 * Runnable that delivers one airplane-mode state to every listener in
 * DeviceUtils.airplaneModeListeners and logs each delivery. The state is fixed at construction, so
 * each instance reports the value it was created with, not the value at the time it runs.
 */
package unnamed;

import com.lanretix.android.cmail.utils.DeviceUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AirplaneModeNotifier implements Runnable
{
    public final boolean airplaneModeOn;

    public AirplaneModeNotifier(boolean airplaneModeOn)
    {
        this.airplaneModeOn = airplaneModeOn;
    }

    @Override
    public final void run() {
        for (DeviceUtils.AirplaneModeListener listener : DeviceUtils.airplaneModeListeners) {
            final boolean isAirplaneModeOn = this.airplaneModeOn;
            UiLog.info("DeviceUtils", "subscribeAirplaneModeEvents.onValidIntentReceived.runnable", "isAirplaneModeOn=" + isAirplaneModeOn + " | listener=" + listener);
            listener.onAirplaneModeChanged(isAirplaneModeOn);
        }
    }
}
