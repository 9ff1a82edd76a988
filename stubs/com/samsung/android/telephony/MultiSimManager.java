// Stand-in for Samsung's com.samsung.android.telephony.MultiSimManager. This host has no Samsung
// telephony service, so each call fails the way it does on a device without it, and the SDK falls
// back to another backend.
package com.samsung.android.telephony;

public final class MultiSimManager {

    private MultiSimManager() {
    }

    public static int getSimSlotCount() {
        throw new UnsupportedOperationException("No Samsung multi-SIM service on this host");
    }

    public static void setDefaultSubId(int type, long subscriptionId) {
        throw new UnsupportedOperationException("No Samsung multi-SIM service on this host");
    }
}
