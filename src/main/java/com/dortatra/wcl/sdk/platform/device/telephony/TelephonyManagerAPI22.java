/*
 * Implements the API 22 telephony layer using the public SubscriptionManager. Each per-slot query
 * looks up the slot's active SubscriptionInfo and passes its int subscription id to
 * TelephonyManager methods resolved by reflection in the constructor. A slot with no active
 * subscription gives 0, null or false. monitorSIMCardChanges adds an
 * OnSubscriptionsChangedListener that calls refreshHardSIMs, and unmonitorSIMCardChanges removes
 * that same listener. getCellularDataState is not overridden here, so the base class version
 * applies.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

@TargetApi(22)
class TelephonyManagerAPI22 extends TelephonyManagerBase {

    private final SubscriptionManager mSubscriptionManager;
    /**
     * Created once in the constructor, so add and remove receive the same instance and removal
     * matches the registration.
     */
    private SubscriptionManager.OnSubscriptionsChangedListener mSubChangedListener;
    private final TelephonyManager mTelephonyManager;
    final ReflectionMethod<TelephonyManager, Integer> mGetCallState;
    final ReflectionMethod<TelephonyManager, Integer> mGetNetworkType;
    final ReflectionMethod<TelephonyManager, String> mGetSimOperator;
    final ReflectionMethod<TelephonyManager, Integer> mGetSimState;
    final ReflectionMethod<TelephonyManager, String> mGetSubscriberId;
    final ReflectionMethod<TelephonyManager, String> mGetNetworkOperator;
    final ReflectionMethod<TelephonyManager, String> mGetLine1Number;
    final ReflectionMethod<TelephonyManager, String> mGetSimSerialNumber;

    public TelephonyManagerAPI22(Context context, DeviceController deviceController) throws Exception {
        super("TelephonyManagerAPI22", deviceController);
        // "phone" is the platform's telephony service name.
        this.mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
        this.mSubscriptionManager = SubscriptionManager.from(context);
        // Each subscription change reruns the base class's refreshHardSIMs.
        this.mSubChangedListener = new SubscriptionManager.OnSubscriptionsChangedListener() {
            @Override
            public void onSubscriptionsChanged() {
                super.onSubscriptionsChanged();
                TelephonyManagerAPI22.this.refreshHardSIMs();
            }
        };

        // Unlike API 21, these hidden methods are looked up with an int (Integer.TYPE)
        // subscription id, matching SubscriptionInfo.getSubscriptionId.
        this.mGetLine1Number = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getLine1NumberForSubscriber", String.class,
                Integer.TYPE);
        this.mGetSimOperator = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSimOperator", String.class, Integer.TYPE);
        this.mGetSubscriberId = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSubscriberId", String.class, Integer.TYPE);
        // The operator comes from getNetworkOperatorForSubscription rather than
        // getNetworkOperator.
        this.mGetNetworkOperator = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getNetworkOperatorForSubscription", String.class,
                Integer.TYPE);
        this.mGetSimSerialNumber = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSimSerialNumber", String.class, Integer.TYPE);
        // getSimState takes the slot index, not a subscription id.
        this.mGetSimState = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getSimState", Integer.TYPE, Integer.TYPE);

        this.mGetCallState = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getCallState", Integer.TYPE, Integer.TYPE);
        this.mGetNetworkType = ReflectionMethod.loadInstanceMethod(this.mTelephonyManager, "getNetworkType", Integer.TYPE, Integer.TYPE);
    }

    @Override
    @Nullable
    public CellLocation getCellLocation(int slotId) {
        return this.mTelephonyManager.getCellLocation();
    }

    @Override
    public int getCellularCallState(int slotId) {
        // getActiveSubscriptionInfoForSimSlotIndex returns null for a slot with no active
        // subscription, and that case yields 0 here.
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return 0;
        }
        return this.mGetCallState.invoke(subInfo.getSubscriptionId()).intValue();
    }

    @Override
    public int getCellularNetworkType(int slotId) {
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return 0;
        }
        return this.mGetNetworkType.invoke(subInfo.getSubscriptionId()).intValue();
    }

    @Override
    @SuppressLint("NewApi")
    public String getDeviceId(int i) {
        // Passes the slot index directly to getDeviceId(int); the lint suppression covers the
        // API-level check for that overload.
        return this.mTelephonyManager.getDeviceId(i);
    }

    @Override
    public String getLine1Number(int slotId) {
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return null;
        }
        return this.mGetLine1Number.invoke(subInfo.getSubscriptionId());
    }

    @Override
    public String getNetworkOperator(int slotId) {
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return null;
        }
        return this.mGetNetworkOperator.invoke(subInfo.getSubscriptionId());
    }

    @Override
    public int getPhoneType(int slotId) {
        // The slot is ignored; the phone type is the device-wide one.
        return this.mTelephonyManager.getPhoneType();
    }

    @Override
    public int getSIMCardCount() {
        // Uses the maximum number of active subscriptions as the slot count, where API 21 uses
        // getPhoneCount.
        return this.mSubscriptionManager.getActiveSubscriptionInfoCountMax();
    }

    @Override
    public int getSIMCardState(int slotId) {
        // The slot index is passed straight to the reflected getSimState.
        return this.mGetSimState.invoke(slotId).intValue();
    }

    @Override
    public String getSIMOperator(int slotId) {
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return null;
        }
        return this.mGetSimOperator.invoke(subInfo.getSubscriptionId());
    }

    @Override
    public String getSIMSerialNumber(int slotId) {
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return null;
        }
        return this.mGetSimSerialNumber.invoke(subInfo.getSubscriptionId());
    }

    @Override
    public String getSubscriberId(int slotId) {
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            return null;
        }
        return this.mGetSubscriberId.invoke(subInfo.getSubscriptionId());
    }

    @Override
    public boolean isNetworkRoaming(int slotId) {
        SubscriptionInfo subInfo = this.mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        // Roaming is read through the public SubscriptionManager.isNetworkRoaming, so no
        // reflection handle is needed for it.
        return subInfo != null && this.mSubscriptionManager.isNetworkRoaming(subInfo.getSubscriptionId());
    }

    @Override
    public boolean isVoiceCapable() {
        return this.mTelephonyManager.isVoiceCapable();
    }

    @Override
    public final void monitorSIMCardChanges(Context context) {
        super.monitorSIMCardChanges(context);
        this.mSubscriptionManager.addOnSubscriptionsChangedListener(this.mSubChangedListener);
    }

    @Override
    public void listen(PhoneStateListener listener, int events, int subId) {
    }

    @Override
    public final void unmonitorSIMCardChanges(Context context) {
        super.unmonitorSIMCardChanges(context);
        this.mSubscriptionManager.removeOnSubscriptionsChangedListener(this.mSubChangedListener);
    }
}
