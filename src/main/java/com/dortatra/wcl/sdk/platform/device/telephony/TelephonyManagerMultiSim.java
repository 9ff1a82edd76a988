/*
 * Adapts Samsung's MultiSimTelephonyManager to the per-slot TelephonyManagerBase interface. The
 * slot count is read once from MultiSimManager in the constructor. Every per-slot call goes
 * through getDefaultHelper, which reflectively obtains a per-slot manager with getDefault(int). It
 * falls back to the slotless getDefault() for out-of-range slots or when the per-slot lookup
 * throws. getCellularDataState combines the per-slot instances by taking the largest data state.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.MultiSimTelephonyManager;
import android.telephony.PhoneStateListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.telephony.MultiSimManager;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

/**
 * DualSIM Samsung
 */
class TelephonyManagerMultiSim extends TelephonyManagerBase {
    public static class ClassLoader {
        public static String[] DEPENDENCIES = new String[]{
                "android.telephony.MultiSimTelephonyManager",
                "com.samsung.android.telephony.MultiSimManager"
        };
    }

    /**
     * Reflected static getDefault(int), returning the manager for a given slot.
     */
    private final ReflectionMethod<MultiSimTelephonyManager, MultiSimTelephonyManager> mGetDefault;
    /**
     * Reflected static getDefault() with no slot, used as the fallback in getDefaultHelper and by
     * isVoiceCapable.
     */
    private final ReflectionMethod<MultiSimTelephonyManager, MultiSimTelephonyManager> mGetDefaultNoSlot;
    /**
     * Read once in the constructor. getSIMCardCount returns it, and getDefaultHelper uses it as
     * the exclusive upper bound for valid slots.
     */
    private final int mSimSlotCount;

    public TelephonyManagerMultiSim(@NonNull Context context,
                                    @NonNull DeviceController deviceController) throws Exception {
        super(TelephonyManagerMultiSim.class.getSimpleName(), deviceController);
        mSimSlotCount = MultiSimManager.getSimSlotCount();
        mGetDefault = ReflectionMethod.loadStaticMethod(MultiSimTelephonyManager.class,
                "getDefault", MultiSimTelephonyManager.class, Integer.TYPE);
        mGetDefaultNoSlot = ReflectionMethod.loadStaticMethod(MultiSimTelephonyManager.class,
                "getDefault", MultiSimTelephonyManager.class);
    }


    /**
     * Resolves a manager instance on every call, without caching. A slot in [0, mSimSlotCount)
     * uses getDefault(int); with a count of 2, for example, slots -1 and 2 go straight to
     * getDefault(). If the per-slot call throws, the error is reported through ReportManagerAPI
     * and the slotless instance is returned instead of that exception.
     */
    private MultiSimTelephonyManager getDefaultHelper(int slotId) {
        if (slotId >= 0 && slotId < mSimSlotCount) {
            try {
                return mGetDefault.invoke(slotId);
            } catch (ArrayIndexOutOfBoundsException e) {
                // Handled separately so the report includes the offending slot number.
                ReportManagerAPI.error("TelephonyManagerMultiSim", "unexpected index: " + slotId + " exception: ", e);
            } catch (Throwable e) {
                ReportManagerAPI.error("TelephonyManagerMultiSim", "error: ", e);
            }
        }
        return mGetDefaultNoSlot.invoke();
    }

    @Override
    @Nullable
    public CellLocation getCellLocation(int slotId) {
        return getDefaultHelper(slotId).getCellLocation();
    }

    @Override
    public int getCellularCallState(int slotId) {
        return getDefaultHelper(slotId).getCallState();
    }

    /**
     * Starts from 0 and keeps the largest per-slot data state across mSimSlotCount slots. With a
     * count of 0 it returns 0.
     */
    @Override
    public int getCellularDataState() {
        int phoneCount = getSIMCardCount();
        int state = 0;
        for (int slotId = 0; slotId < phoneCount; slotId++) {
            int mtkState = getDefaultHelper(slotId).getDataState();
            if (mtkState > state) {
                state = mtkState;
            }
        }
        return state;
    }

    @Override
    public int getCellularNetworkType(int slotId) {
        return getDefaultHelper(slotId).getNetworkType();
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId(int slotId) {
        return getDefaultHelper(slotId).getDeviceId();
    }

    @Override
    public String getLine1Number(int slotId) {
        return getDefaultHelper(slotId).getLine1Number();
    }

    @Override
    public String getNetworkOperator(int slotId) {
        return getDefaultHelper(slotId).getNetworkOperator();
    }

    @Override
    public int getPhoneType(int slotId) {
        return getDefaultHelper(slotId).getPhoneType();
    }

    @Override
    public int getSIMCardCount() {
        return mSimSlotCount;
    }

    @Override
    public int getSIMCardState(int slotId) {
        return getDefaultHelper(slotId).getSimState();
    }

    @Override
    public String getSIMOperator(int slotId) {
        return getDefaultHelper(slotId).getSimOperator();
    }

    @Override
    public String getSIMSerialNumber(int slotId) {
        return getDefaultHelper(slotId).getSimSerialNumber();
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getSubscriberId(int slotId) {
        return getDefaultHelper(slotId).getSubscriberId();
    }

    @Override
    public boolean isNetworkRoaming(int slotId) {
        return getDefaultHelper(slotId).isNetworkRoaming();
    }

    @Override
    public boolean isVoiceCapable() {
        // Ignores slots and always asks the slotless instance.
        return mGetDefaultNoSlot.invoke().isVoiceCapable();
    }

    @Override
    public void listen(final PhoneStateListener listener, int events, int slotId) {
        getDefaultHelper(slotId).listen(listener, events);
    }

}
