/*
 * Implements the API 21 telephony layer on top of hidden, subscription-aware TelephonyManager
 * methods that take a long subscription id. All of them are resolved once by reflection in the
 * constructor. Each per-slot query first maps the slot to a subscription id through the
 * DeviceController's ISubscriptionManager. A result of -1 gives 0, null or false without invoking
 * anything. Cell location, phone type and voice capability ignore the slot and query the
 * device-wide TelephonyManager. getCellularDataState combines every slot into one value and falls
 * back to the base class when getDataState cannot be resolved.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ISubscriptionManager;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

@TargetApi(21)
class TelephonyManagerAPI21 extends TelephonyManagerBase {

    private final DeviceController mDeviceController;
    private final TelephonyManager mTelephonyManager;
    /**
     * Reflected handles. mOptionalGetDataState is the only one loaded as optional, and it is
     * null-checked before use.
     */
    final ReflectionMethod<TelephonyManager, Integer> mGetCallState;
    final ReflectionMethod<TelephonyManager, Integer> mGetNetworkType;
    final ReflectionMethod<TelephonyManager, String> mGetSimOperator;
    final ReflectionMethod<TelephonyManager, Integer> mGetSimState;
    final ReflectionMethod<TelephonyManager, String> mGetSubscriberId;
    final ReflectionMethod<TelephonyManager, Integer> mGetPhoneCount;
    final ReflectionMethod<TelephonyManager, String> mGetNetworkOperator;
    final ReflectionMethod<TelephonyManager, String> mGetLine1Number;
    final ReflectionMethod<TelephonyManager, String> mGetSimSerialNumber;
    final ReflectionMethod<TelephonyManager, Integer> mOptionalGetDataState;
    final ReflectionMethod<TelephonyManager, Boolean> mIsNetworkRoaming;

    /**
     * Every method except getDataState is loaded with loadInstanceMethod, so any failure from
     * those lookups reaches the caller through the declared Exception.
     */
    public TelephonyManagerAPI21(Context context, DeviceController deviceController) throws Exception {
        super("TelephonyManagerAPI21", deviceController);
        // "phone" is the platform's telephony service name, and the result is cast to
        // TelephonyManager.
        this.mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
        this.mDeviceController = deviceController;

        // The parameter types must match the hidden signatures exactly, so these take Long.TYPE
        // for the subscription id.
        this.mGetLine1Number = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getLine1NumberForSubscriber", String.class,
                Long.TYPE);
        this.mGetSimOperator = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSimOperator", String.class, Long.TYPE);
        this.mGetSubscriberId = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSubscriberId", String.class, Long.TYPE);
        this.mGetNetworkOperator = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getNetworkOperator", String.class, Long.TYPE);
        this.mGetSimSerialNumber = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSimSerialNumber", String.class, Long.TYPE);
        // getSimState takes the int slot index rather than a subscription id, which is why
        // getSIMCardState passes the slot straight through.
        this.mGetSimState = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSimState", Integer.TYPE, Integer.TYPE);

        this.mGetCallState = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getCallState", Integer.TYPE, Long.TYPE);
        // getPhoneCount takes no arguments; its result is used as the slot count for the loop in
        // getCellularDataState.
        this.mGetPhoneCount = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getPhoneCount", Integer.TYPE);
        this.mGetNetworkType = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getNetworkType", Integer.TYPE, Long.TYPE);
        this.mIsNetworkRoaming = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "isNetworkRoaming", Boolean.TYPE, Long.TYPE);
        this.mOptionalGetDataState = ReflectionMethod.loadOptionalInstanceMethod(this.mTelephonyManager, "getDataState", Integer.TYPE, Long.TYPE);
    }

    @Override
    @Nullable
    public CellLocation getCellLocation(int slotId) {
        return this.mTelephonyManager.getCellLocation();
    }

    @Override
    public int getCellularCallState(int slotId) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subId == -1) {
            return 0;
        }
        return this.mGetCallState.invoke(subId).intValue();
    }

    @Override
    public final int getCellularDataState() {
        if (this.mOptionalGetDataState == null) {
            return super.getCellularDataState();
        }
        int result = 0;
        int simCount = getSIMCardCount();
        ISubscriptionManager manager = this.mDeviceController.getSubscriptionManager();
        for (int i = 0; i < simCount; i++) {
            long subId = manager.getSubscriptionId(i);
            if (subId != -1) {
                int simState = this.mOptionalGetDataState.invoke(subId).intValue();
                if (simState > result) {
                    result = simState;
                }
            }
        }
        return result;
    }

    @Override
    public int getCellularNetworkType(int slotId) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subId == -1) {
            return 0;
        }
        return this.mGetNetworkType.invoke(subId).intValue();
    }

    @Override
    @SuppressLint("NewApi")
    public String getDeviceId(int i) {
        return this.mTelephonyManager.getDeviceId(i);
    }

    @Override
    public String getLine1Number(int slotNumber) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotNumber);
        if (subId == -1) {
            return null;
        }
        return this.mGetLine1Number.invoke(subId);
    }

    @Override
    public String getNetworkOperator(int slotId) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subId == -1) {
            return null;
        }
        return this.mGetNetworkOperator.invoke(subId);
    }

    @Override
    public int getPhoneType(int slotId) {
        return this.mTelephonyManager.getPhoneType();
    }

    @Override
    public int getSIMCardCount() {
        // Unboxes the reflected getPhoneCount result.
        return this.mGetPhoneCount.invoke().intValue();
    }

    @Override
    public int getSIMCardState(int slotId) {
        // The slot is passed as the int index expected by getSimState.
        return this.mGetSimState.invoke(slotId).intValue();
    }

    @Override
    public String getSIMOperator(int slotId) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subId == -1) {
            return null;
        }
        return this.mGetSimOperator.invoke(subId);
    }

    @Override
    public String getSIMSerialNumber(int slotId) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subId == -1) {
            return null;
        }
        return this.mGetSimSerialNumber.invoke(subId);
    }

    @Override
    public String getSubscriberId(int slotId) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subId == -1) {
            return null;
        }
        return this.mGetSubscriberId.invoke(subId);
    }

    @Override
    public boolean isNetworkRoaming(int slotId) {
        long subId = this.mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        // The && skips the reflected call when there is no subscription and returns false.
        return subId != -1 && this.mIsNetworkRoaming.invoke(subId).booleanValue();
    }

    @Override
    @SuppressLint("NewApi")
    public boolean isVoiceCapable() {
        return this.mTelephonyManager.isVoiceCapable();
    }

    @Override
    public void listen(PhoneStateListener listener, int events, int subId) {
    }
}
