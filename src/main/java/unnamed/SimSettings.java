package unnamed;

import com.lanretix.android.cmail.utils.DeviceUtils;

/**
 * Configuration of the SIM checks made before a message goes out over a SIM slot.
 */
public final class SimSettings {

    private SimSettings() {
    }

    /**
     * Whether a send may go ahead without a chosen SIM slot: the "ignoresimslotifdataconnected"
     * feature is on (off unless the configuration turns it on) and the device has a data
     * connection. Otherwise the user picks a slot first.
     */
    public static boolean ignoreSimSlotIdIfDataConnected() {
        return ServiceFeatures.feature("ignoresimslotifdataconnected", false)
                && DeviceUtils.isNetworkConnected();
    }

    /**
     * Whether a SIM with no known number may be used; off unless the configuration turns the
     * "allowinvalidsimcard" feature on, so the MSISDN check stays in force by default.
     */
    public static boolean allowInvalidSimCard() {
        return ServiceFeatures.feature("allowinvalidsimcard", false);
    }
}
