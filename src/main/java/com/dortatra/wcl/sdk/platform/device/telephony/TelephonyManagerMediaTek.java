/*
 * Adapts MediaTek's TelephonyManagerEx to the per-slot TelephonyManagerBase interface, passing the
 * SDK slot unchanged to each TelephonyManagerEx call. The platform TelephonyManager is kept for
 * voice capability, an optional reflected getPhoneCount, and the single-device fallback in the SIM
 * count. getSIMCardCount caches its result, and getCellularDataState uses that count to decide how
 * many slots to scan. getPhoneType falls back to the class of the cell location when
 * TelephonyManagerEx reports 0.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mediatek.telephony.TelephonyManagerEx;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.HashSet;
import java.util.Set;

class TelephonyManagerMediaTek extends TelephonyManagerBase {
    /**
     * SIM count cache, where -1 marks it as not yet computed. A computed 0 is stored as well, so
     * no later call computes it again.
     */
    private int mCachedPhoneCount = -1;

    public static class ClassLoader {
        public static String[] DEPENDENCIES = new String[] {
                "com.mediatek.telephony.TelephonyManagerEx"
        };

    }

    private final TelephonyManagerEx mTelephonyManagerEx;
    private final TelephonyManager mTelephonyManager;
    /**
     * Reflected getPhoneCount() on the platform manager, loaded as optional. getSIMCardCount
     * null-checks it and otherwise counts device ids.
     */
    final ReflectionMethod<TelephonyManager, Integer> mOptionalGetPhoneCount;

    public TelephonyManagerMediaTek(@NonNull Context context,
                                    @NonNull DeviceController deviceController)
            throws Exception {
        super(TelephonyManagerMediaTek.class.getSimpleName(), deviceController);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManagerEx = TelephonyManagerEx.getDefault();
        mOptionalGetPhoneCount = ReflectionMethod.loadOptionalInstanceMethod(mTelephonyManager,
                "getPhoneCount", Integer.TYPE);
    }

    @Override
    @Nullable
    public CellLocation getCellLocation(int slotId) {
        return mTelephonyManagerEx.getCellLocation(slotId);
    }

    @Override
    public int getCellularCallState(int slotId) {
        return mTelephonyManagerEx.getCallState(slotId);
    }

    /**
     * Keeps the numerically largest TelephonyManagerEx data state over the counted slots, starting
     * at DATA_DISCONNECTED. For example, slot states DATA_CONNECTING and DATA_CONNECTED give
     * DATA_CONNECTED. A count of 0 returns DATA_DISCONNECTED.
     */
    @Override
    public int getCellularDataState() {
        int phoneCount = getSIMCardCount();
        int state = TelephonyManager.DATA_DISCONNECTED;
        for (int slotId = 0; slotId < phoneCount; slotId++) {
            int mtkState = mTelephonyManagerEx.getDataState(slotId);
            if (mtkState > state) {
                state = mtkState;
            }
        }
        return state;
    }

    @Override
    public int getCellularNetworkType(int slotId) {
        return mTelephonyManagerEx.getNetworkType(slotId);
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId(int slotId) {
        return mTelephonyManagerEx.getDeviceId(slotId);
    }

    @Override
    public String getLine1Number(int slotId) {
        return mTelephonyManagerEx.getLine1Number(slotId);
    }

    @Override
    public String getNetworkOperator(int slotId) {
        return mTelephonyManagerEx.getNetworkOperator(slotId);
    }

    @Override
    public int getPhoneType(int slotId) {
        int phoneType = mTelephonyManagerEx.getPhoneType(slotId);
        if (phoneType == 0) {
            // If it's still unknown try to find out by using cellLocation
            // class type.
            CellLocation cellLocation = mTelephonyManagerEx.getCellLocation(slotId);
            // instanceof is false for a null location, so a null or unrecognised location leaves
            // the type at 0.
            if (cellLocation instanceof GsmCellLocation) {
                phoneType = TelephonyManager.PHONE_TYPE_GSM;
            } else if (cellLocation instanceof CdmaCellLocation) {
                phoneType = TelephonyManager.PHONE_TYPE_CDMA;
            }
        }
        return phoneType;
    }

    @Override
    public int getSIMCardCount() {
        if (mCachedPhoneCount == -1) {
            int nbDevice;
            // Whenever the reflected getPhoneCount was found, it takes priority over probing
            // device ids.
            if (mOptionalGetPhoneCount != null) {
                nbDevice = mOptionalGetPhoneCount.invoke();
            } else {

                String deviceId = getDeviceId(0);
                // With no slot 0 id from TelephonyManagerEx, a non-empty platform device id counts
                // as one SIM, and otherwise the count is zero.
                if (TextUtils.isEmpty(deviceId)) {
                    if (!TextUtils.isEmpty(mTelephonyManager.getDeviceId())) {
                        nbDevice = 1;
                    } else {
                        nbDevice = 0;
                    }
                } else {
                    int index = 0;
                    Set<String> deviceList = new HashSet<>();
                    // Adds distinct ids from slot 0 upward and stops at the first empty or
                    // repeated id. For example, ids X, Y and then X again give a count of 2.
                    // Stopping on a repeat also ends the loop if higher indexes keep returning
                    // earlier ids.
                    do {
                        deviceList.add(deviceId);
                        index++;
                        deviceId = getDeviceId(index);
                    } while (!TextUtils.isEmpty(deviceId) && !deviceList.contains(deviceId));
                    nbDevice = deviceList.size();
                }
            }
            // Stores the result, including 0, so later calls skip both the reflected call and the
            // device id walk.
            mCachedPhoneCount = nbDevice;
        }
        return mCachedPhoneCount;
    }

    @Override
    public int getSIMCardState(int slotId) {
        return mTelephonyManagerEx.getSimState(slotId);
    }

    @Override
    public String getSIMOperator(int slotId) {
        return mTelephonyManagerEx.getSimOperator(slotId);
    }

    @Override
    public String getSIMSerialNumber(int slotId) {
        return mTelephonyManagerEx.getSimSerialNumber(slotId);
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getSubscriberId(int slotId) {
        return mTelephonyManagerEx.getSubscriberId(slotId);
    }

    @Override
    public boolean isNetworkRoaming(int slotId) {
        return mTelephonyManagerEx.isNetworkRoaming(slotId);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isVoiceCapable() {
        return mTelephonyManager.isVoiceCapable();
    }

    /**
     * Registers the listener for the given slot through TelephonyManagerEx.
     */
    @Override
    public void listen(final PhoneStateListener listener, int events, int slotId) {
        mTelephonyManagerEx.listen(listener, events, slotId);
    }

}
