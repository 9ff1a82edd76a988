// Stand-in for HTC's com.htc.service.HtcTelephonyManager. This host has no HTC telephony service,
// so each static entry point fails the way it does on a device without it, and the SDK falls back
// to another backend. The instance methods are the per-phone-type calls of the SDK's HTC backend.
package com.htc.service;

import android.telephony.CellLocation;

public abstract class HtcTelephonyManager {

    private static UnsupportedOperationException noService() {
        return new UnsupportedOperationException("No HTC telephony service on this host");
    }

    public static HtcTelephonyManager getDefault() {
        throw noService();
    }

    public static int getDefMainPhoneType() {
        throw noService();
    }

    public static int getDefSubPhoneType() {
        throw noService();
    }

    public static boolean dualPhoneEnable() {
        throw noService();
    }

    public static boolean dualGSMPhoneEnable() {
        throw noService();
    }

    public static void setMainPhoneType(int phoneType) {
        throw noService();
    }

    public abstract String getDeviceIdExt(int phoneType);

    public abstract CellLocation getCellLocationExt(int phoneType);

    public abstract int getCallStateExt(int phoneType);

    public abstract int getDataStateExt(int phoneType);

    public abstract int getNetworkTypeExt(int phoneType);

    public abstract String getLine1NumberExt(int phoneType);

    public abstract String getNetworkOperatorExt(int phoneType);

    public abstract int getIccState(int phoneSlot);

    public abstract String getIccOperator(int phoneSlot);

    public abstract String getIccSerialNumber(int phoneSlot);

    public abstract String getSubscriberIdExt(int phoneType);

    public abstract boolean isNetworkRoamingExt(int phoneType);
}
