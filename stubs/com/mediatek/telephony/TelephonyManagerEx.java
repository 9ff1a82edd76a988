// Stand-in for MediaTek's com.mediatek.telephony.TelephonyManagerEx. This host has no MediaTek
// telephony service, so getDefault() fails the way it does on a device without it, and the SDK
// falls back to another backend. The methods are the per-slot calls of the SDK's MediaTek backend.
package com.mediatek.telephony;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

public abstract class TelephonyManagerEx {

    public static TelephonyManagerEx getDefault() {
        throw new UnsupportedOperationException("No MediaTek telephony service on this host");
    }

    public abstract CellLocation getCellLocation(int slotId);

    public abstract int getCallState(int slotId);

    public abstract int getDataState(int slotId);

    public abstract int getNetworkType(int slotId);

    public abstract String getDeviceId(int slotId);

    public abstract String getLine1Number(int slotId);

    public abstract String getNetworkOperator(int slotId);

    public abstract int getPhoneType(int slotId);

    public abstract int getSimState(int slotId);

    public abstract String getSimOperator(int slotId);

    public abstract String getSimSerialNumber(int slotId);

    public abstract String getSubscriberId(int slotId);

    public abstract boolean isNetworkRoaming(int slotId);

    public abstract void listen(PhoneStateListener listener, int events, int slotId);
}
