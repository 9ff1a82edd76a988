package unnamed

import com.lanretix.android.cmail.utils.DeviceUtils

/**
 * Tells the airplane mode listeners of the new state; runs as a background task.
 */
class AirplaneModeChangedRunnable(val airplaneModeOn: Boolean) : Runnable {
    override fun run() {
        for (listener in DeviceUtils.airplaneModeListeners) {
            listener.onAirplaneModeChanged(airplaneModeOn)
        }
    }
}
