/*
 * Adapts the multi-SIM MSimTelephonyManager service to the per-slot TelephonyManagerBase
 * interface. Most getters hand the SDK slot straight to MSimTelephonyManager, and three of its
 * methods are resolved by reflection in the constructor. Cell location, voice capability and the
 * phone-type fallback use the default TelephonyManager instead.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.MSimTelephonyManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

class TelephonyManagerMSim extends TelephonyManagerBase {

    public static class ClassLoader {

        /**
         * Holds the fully qualified name of the multi-SIM class this implementation calls into.
         */
        public static String[] DEPENDENCIES = new String[]{"android.telephony.MSimTelephonyManager"};

    }

    /**
     * MSimTelephonyManager (dual sim)
     */
    private final MSimTelephonyManager mMSimTelephonyManager;
    /**
     * Default SDK TelephonyManager
     */
    private final TelephonyManager mTelephonyManager;
    /**
     * Loaded with loadOptionalInstanceMethod and null-checked in getPhoneType, which falls back to
     * the default manager.
     */
    private final ReflectionMethod<MSimTelephonyManager, Integer> mGetPhoneType;
    /**
     * Resolved with loadPolimorphicMethod, unlike the other two reflected methods, and invoked
     * without a null check.
     */
    private final ReflectionMethod<MSimTelephonyManager, Integer> mGetNetworkType;
    private final ReflectionMethod<MSimTelephonyManager, String> mGetSimOperator;

    public TelephonyManagerMSim(@NonNull Context context,
                                @NonNull DeviceController deviceController) throws Exception {
        super(TelephonyManagerMSim.class.getSimpleName(), deviceController);

        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Fetched by the system service name "phone_msim" and cast to MSimTelephonyManager.
        mMSimTelephonyManager = (MSimTelephonyManager) context.getSystemService(
                "phone_msim");

        // Each reflected method is looked up by name, return type and an int slot parameter on the
        // MSimTelephonyManager instance, so that instance must be obtained before these lines.
        mGetPhoneType = ReflectionMethod.loadOptionalInstanceMethod(
                mMSimTelephonyManager,
                "getPhoneType",
                Integer.TYPE,
                Integer.TYPE);
        mGetNetworkType = ReflectionMethod.loadPolimorphicMethod(
                mMSimTelephonyManager,
                "getNetworkType",
                Integer.TYPE,
                Integer.TYPE);
        mGetSimOperator = ReflectionMethod.loadInstanceMethod(
                mMSimTelephonyManager,
                "getSimOperator",
                String.class,
                Integer.TYPE);
    }

    @Override
    @Nullable
    public CellLocation getCellLocation(int slotId) {
        return mTelephonyManager.getCellLocation();
    }

    @Override
    public int getCellularCallState(int slotId) {
        return mMSimTelephonyManager.getCallState(slotId);
    }

    @Override
    public int getCellularNetworkType(int slotId) {
        return mGetNetworkType.invoke(slotId);
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId(int slotId) {
        return mMSimTelephonyManager.getDeviceId(slotId);
    }

    @Override
    public String getLine1Number(int slotId) {
        return mMSimTelephonyManager.getLine1Number(slotId);
    }

    @Override
    public String getNetworkOperator(int slotId) {
        return mMSimTelephonyManager.getNetworkOperator(slotId);
    }

    @Override
    public int getPhoneType(int slotId) {
        // Slot -1 and a missing reflected method both fall back to the default TelephonyManager's
        // phone type. Any other slot, including an out-of-range value, is passed to the reflected
        // getPhoneType(int).
        if (mGetPhoneType != null && slotId != -1) {
            return mGetPhoneType.invoke(slotId);
        } else {
            return mTelephonyManager.getPhoneType();
        }
    }

    @Override
    public int getSIMCardCount() {
        // Not cached: each call asks MSimTelephonyManager for its phone count again.
        return mMSimTelephonyManager.getPhoneCount();
    }

    @Override
    public int getSIMCardState(int slotId) {
        return mMSimTelephonyManager.getSimState(slotId);
    }

    /**
     * Goes through the reflected getSimOperator(int) rather than a direct call on
     * MSimTelephonyManager.
     */
    @Override
    public String getSIMOperator(int slotId) {
        return mGetSimOperator.invoke(slotId);
    }

    @Override
    public String getSIMSerialNumber(int slotId) {
        return mMSimTelephonyManager.getSimSerialNumber(slotId);
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getSubscriberId(int slotId) {
        return mMSimTelephonyManager.getSubscriberId(slotId);
    }

    @Override
    public boolean isNetworkRoaming(int slotId) {
        return mMSimTelephonyManager.isNetworkRoaming(slotId);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isVoiceCapable() {
        return mTelephonyManager.isVoiceCapable();
    }

    @Override
    public void listen(final PhoneStateListener listener, int events, int slotId) {
    }

}
