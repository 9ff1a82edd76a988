// Stand-in for MIUI's miui.telephony.SimInfoManager. This host has no MIUI SIM information
// service, so each call fails the way it does on a device without it, and the SDK falls back to
// another subscription backend.
package miui.telephony;

import android.content.Context;

public final class SimInfoManager {

    private SimInfoManager() {
    }

    public static int getAllSimCount(Context context) {
        throw new UnsupportedOperationException("No MIUI SIM information service on this host");
    }

    public static int getSlotIdBySimInfoId(Context context, long simInfoId) {
        throw new UnsupportedOperationException("No MIUI SIM information service on this host");
    }

    public static long getSimIdBySlotId(Context context, int slotId) {
        throw new UnsupportedOperationException("No MIUI SIM information service on this host");
    }
}
