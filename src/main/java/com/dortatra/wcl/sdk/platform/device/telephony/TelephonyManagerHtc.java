/*
 * Adapts HTC's HtcTelephonyManager to the per-slot TelephonyManagerBase interface for dual-phone
 * HTC devices. Most per-slot getters first pass the slot through convertSlotIdToPhoneType, which
 * turns slots 0 and 1 into HTC's default main and sub phone types. The SIM (ICC) getters instead
 * use convertSlotIdToPhoneSlot, which turns slots 0 and 1 into 10 and 11, and other slot numbers
 * pass through both helpers unchanged. getSIMCardCount probes device ids slot by slot and caches
 * the count, and getCellularDataState relies on that count to know how many slots to scan.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.htc.service.HtcTelephonyManager;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.HashSet;
import java.util.Set;

class TelephonyManagerHtc extends TelephonyManagerBase {

    /**
     * Holds the fully qualified name of the HTC class this implementation calls into.
     */
    public static class ClassLoader {
        public static String[] DEPENDENCIES = new String[] {
                "com.htc.service.HtcTelephonyManager"
        };

    }

    /**
     * Cached SIM count, where -1 means not yet computed. Any computed value, including 0, is kept
     * for the object's lifetime.
     */
    private int mCachedPhoneCount = -1;

    /**
     * Obtained at field initialisation, after the super constructor and before the rest of the
     * constructor body, so the probe call below uses this instance.
     */
    private final HtcTelephonyManager mHtcTelephonyManager = HtcTelephonyManager.getDefault();
    private TelephonyManager mTelephonyManager;

    public TelephonyManagerHtc(@NonNull Context context,
                               @NonNull DeviceController deviceController)
            throws Exception {
        super(TelephonyManagerHtc.class.getSimpleName(), deviceController);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The result is discarded. The call only exercises getDeviceIdExt for slot 0, so anything
        // it throws leaves the constructor and construction fails.
        String mockCallToCheckForExistenceOfMethod = mHtcTelephonyManager.getDeviceIdExt(
                convertSlotIdToPhoneType(0));
    }

    /**
     * Maps an SDK slot to the phone type that HTC's Ext calls take. Slot 0 gives
     * getDefMainPhoneType() and slot 1 gives getDefSubPhoneType(). Any other value, such as -1 or
     * 2, is returned unchanged.
     */
    private int convertSlotIdToPhoneType(int slotId) {
        switch (slotId) {
            case 0:
            case 1:
                return slotId == 0 ? HtcTelephonyManager.getDefMainPhoneType() :
                        HtcTelephonyManager.getDefSubPhoneType();
            default:
                return slotId;
        }
    }

    /**
     * Returns 10 or 11 for recognised intent slots and -1 otherwise. When dualPhoneEnable() is
     * true, intent slot 2 gives 10 and slot 1 gives 11. Otherwise, when dualGSMPhoneEnable() is
     * true, slot 1 gives 10 and slot 5 gives 11. For example, on a dual-GSM device intent slot 2
     * yields -1.
     */
    public int convertIntentSlotIdToPhoneType(int intentSlot) {
        int returnValue = -1;
        boolean dualPhoneEnable = HtcTelephonyManager.dualPhoneEnable();
        if (dualPhoneEnable || HtcTelephonyManager.dualGSMPhoneEnable()) {
            if (HtcTelephonyManager.dualPhoneEnable()) {
                if (intentSlot == 2) {
                    returnValue = 10;
                } else if (intentSlot == 1) {
                    returnValue = 11;
                }
            } else if (HtcTelephonyManager.dualGSMPhoneEnable()) {
                switch (intentSlot) {
                    case 1:
                        returnValue = 10;
                        break;
                    case 5:
                        returnValue = 11;
                        break;
                }
            }
        }
        return returnValue;
    }

    @Override
    @Nullable
    public CellLocation getCellLocation(int slotId) {
        return mHtcTelephonyManager.getCellLocationExt(convertSlotIdToPhoneType(slotId));
    }

    @Override
    public int getCellularCallState(int slotId) {
        return mHtcTelephonyManager.getCallStateExt(convertSlotIdToPhoneType(slotId));
    }

    /**
     * Scans every counted slot and keeps the numerically largest data state, starting from
     * DATA_DISCONNECTED. For example, slot states DATA_DISCONNECTED and DATA_CONNECTED yield
     * DATA_CONNECTED. With a count of 0 the loop is skipped and DATA_DISCONNECTED is returned.
     */
    @Override
    public final int getCellularDataState() {
        int phoneCount = getSIMCardCount();
        int state = TelephonyManager.DATA_DISCONNECTED;
        for (int slotId = 0; slotId < phoneCount; slotId++) {
            int ishtcState = mHtcTelephonyManager.getDataStateExt(convertSlotIdToPhoneType(slotId));
            if (ishtcState > state) {
                state = ishtcState;
            }
        }
        return state;
    }

    @Override
    public int getCellularNetworkType(int slotId) {
        return mHtcTelephonyManager.getNetworkTypeExt(convertSlotIdToPhoneType(slotId));
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId(int slotId) {
        return mHtcTelephonyManager.getDeviceIdExt(convertSlotIdToPhoneType(slotId));
    }

    @Override
    public String getLine1Number(int slotId) {
        return mHtcTelephonyManager.getLine1NumberExt(convertSlotIdToPhoneType(slotId));
    }

    @Override
    public String getNetworkOperator(int slotId) {
        return mHtcTelephonyManager.getNetworkOperatorExt(convertSlotIdToPhoneType(slotId));
    }

    /**
     * Does not use convertSlotIdToPhoneType. Slot 0 returns the main type as is, and slot 1
     * returns the sub type, except that a value of 5 is reported as PHONE_TYPE_GSM. Any other slot
     * returns PHONE_TYPE_NONE.
     */
    @Override
    public int getPhoneType(int slotId) {
        if (slotId == 0 || slotId == 1) {
            if (slotId == 0) {
                return HtcTelephonyManager.getDefMainPhoneType();
            } else {
                int phoneType = HtcTelephonyManager.getDefSubPhoneType();
                if (phoneType == 5) {
                    return TelephonyManager.PHONE_TYPE_GSM;
                } else {
                    return phoneType;
                }
            }
        } else {
            return TelephonyManager.PHONE_TYPE_NONE;
        }
    }

    @Override
    public int getSIMCardCount() {
        // Runs only on the first call. Later calls return the cached value without querying the
        // device again.
        if (mCachedPhoneCount == -1) {
            String deviceId = getDeviceId(0);
            int nbDevice;
            // With no HTC device id for slot 0, falls back to the platform TelephonyManager: a
            // non-empty id there counts as one SIM, and anything else counts as none.
            if (TextUtils.isEmpty(deviceId)) {
                if (!TextUtils.isEmpty(mTelephonyManager.getDeviceId())) {
                    nbDevice = 1;
                } else {
                    nbDevice = 0;
                }
            } else {
                int index = 0;
                Set<String> deviceList = new HashSet<>();
                // Collects distinct ids from slot 0 upward and stops at the first empty or
                // repeated id. For example, ids A, B, A for slots 0, 1, 2 stop at slot 2 and give
                // a count of 2.
                do {
                    deviceList.add(deviceId);
                    index++;
                    deviceId = getDeviceId(index);
                } while (!TextUtils.isEmpty(deviceId) && !deviceList.contains(deviceId));
                nbDevice = deviceList.size();
            }
            mCachedPhoneCount = nbDevice;
            return nbDevice;
        }
        return mCachedPhoneCount;
    }

    /**
     * The ICC getters take HTC's phone slot, 10 or 11 for slots 0 and 1, rather than the phone
     * type used by the other getters.
     */
    @Override
    public int getSIMCardState(int slotId) {
        return mHtcTelephonyManager.getIccState(convertSlotIdToPhoneSlot(slotId));
    }

    @Override
    public String getSIMOperator(int slotId) {
        return mHtcTelephonyManager.getIccOperator(convertSlotIdToPhoneSlot(slotId));
    }

    @Override
    public String getSIMSerialNumber(int slotId) {
        return mHtcTelephonyManager.getIccSerialNumber(convertSlotIdToPhoneSlot(slotId));
    }

    /**
     * Maps the 10 and 11 values from convertIntentSlotIdToPhoneType to slots 0 and 1. An
     * unrecognised intent slot gives -1.
     */
    @Override
    public int getSlotIdFromIntentSlot(int intentSlot) {
        switch (convertIntentSlotIdToPhoneType(intentSlot)) {
            case 10:
                return 0;
            case 11:
                return 1;
            default:
                return -1;
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getSubscriberId(int slotId) {
        return mHtcTelephonyManager.getSubscriberIdExt(convertSlotIdToPhoneType(slotId));
    }

    @Override
    public boolean isNetworkRoaming(int slotId) {
        return mHtcTelephonyManager.isNetworkRoamingExt(convertSlotIdToPhoneType(slotId));
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isVoiceCapable() {
        return mTelephonyManager.isVoiceCapable();
    }

    @Override
    public void listen(final PhoneStateListener listener, int events, int slotId) {
    }

    /**
     * Maps slot 0 to 10 and slot 1 to 11 for the ICC calls, and passes other values through
     * unchanged. Because of this, the 10 and 11 handled in getSlotIdFromIntentSlot correspond to
     * the same slots.
     */
    private int convertSlotIdToPhoneSlot(int slotId) {
        switch (slotId) {
            case 0:
            case 1:
                return slotId == 0 ? 10 : 11;
            default:
                return slotId;
        }
    }
}
