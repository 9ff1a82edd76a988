/*
 * Adapts Android telephony queries for API 24, guarding each call with a runtime permission check
 * and returning a neutral default (null, 0, false, IDLE, STATE_ABSENT or an empty list) when
 * READ_PHONE_STATE, or a location permission for cell data, is missing. Most slot-indexed queries
 * first resolve the slot to an active SubscriptionInfo through SubscriptionManager, then call a
 * one-int TelephonyManager method through a ReflectionMethod loaded in the constructor, passing
 * the resolved subscription id. SIM changes reach the inherited refreshHardSIMs by two routes: a
 * subscription listener added by monitorSIMCardChanges and removed by unmonitorSIMCardChanges, and
 * a default-SMS-package callback subscribed at construction.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.WclDefaultSMSPackageChanged;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.CellularData;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.Collections;
import java.util.List;

import unnamed.IntLogHelper;

/**
 * TelephonyManager implementation for API 24 that detects SIM changes and refreshes the HardSIMs.
 */
@TargetApi(Build.VERSION_CODES.N)
class TelephonyManagerAPI24 extends TelephonyManagerBase {

    /**
     * Each handle wraps a TelephonyManager method taking one int, looked up once in the
     * constructor and invoked with a subscription id taken from SubscriptionManager, not with the
     * caller's slot index.
     */
    private final ReflectionMethod<TelephonyManager, String> mGetLine1Number;
    private final ReflectionMethod<TelephonyManager, String> mGetNetworkOperator;
    private final ReflectionMethod<TelephonyManager, String> mGetSimOperator;
    private final ReflectionMethod<TelephonyManager, String> mGetSimSerialNumber;
    private final ReflectionMethod<TelephonyManager, Integer> mGetSimState;
    private final ReflectionMethod<TelephonyManager, String> mGetSubscriberId;
    private final ReflectionMethod<TelephonyManager, Integer> mGetNetworkType;
    private final ReflectionMethod<TelephonyManager, Integer> mGetCallState;
    /**
     * Maps SIM slot indexes to active subscriptions and holds the registration of
     * mSubChangedListener.
     */
    private final SubscriptionManager mSubscriptionManager;
    /**
     * Used for the permission checks in getSIMCardMCC, getSIMCardMNC and getSubscriptionId; every
     * other method checks against COMLibApp.getContext() instead.
     */
    @NonNull
    private Context mContext;
    /**
     * Refreshes the HardSIMs when the active subscriptions change.
     */
    private SubscriptionManager.OnSubscriptionsChangedListener mSubChangedListener;
    private final TelephonyManager mTelephonyManager;

    /**
     * Constructor.
     *
     * @param context application context.
     * @throws Exception if reflection could not be loaded.
     */
    public TelephonyManagerAPI24(Context context, DeviceController deviceController) throws Exception {
        // The listener and the reflection handles are set up here, but the listener only starts
        // receiving events once monitorSIMCardChanges registers it.
        super("TelephonyManagerAPI24", deviceController);
        mContext = context;
        // One instance is kept in a field so unmonitorSIMCardChanges removes exactly the object
        // that monitorSIMCardChanges added; a fresh instance there would leave the first one
        // registered.
        mSubChangedListener = new SubscriptionManager.OnSubscriptionsChangedListener() {
            @Override
            public void onSubscriptionsChanged() {
                super.onSubscriptionsChanged();
                refreshHardSIMs();
            }
        };
        // A single parameter-type array serves all eight lookups because each target method takes
        // one int; the raw array creation needs the unchecked suppression.
        @SuppressWarnings("unchecked") Class<Integer>[] intClass = new Class[]{int.class};
        mGetLine1Number = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getLine1Number", String.class, intClass);
        mGetSimOperator = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSimOperator", String.class, intClass);
        mGetSubscriberId = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSubscriberId", String.class, intClass);
        mGetNetworkOperator = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getNetworkOperator", String.class, intClass);
        mGetSimSerialNumber = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSimSerialNumber", String.class, intClass);
        // Primitive int.class is used as the return type for the three int-returning methods,
        // which the handles expose as Integer.
        mGetSimState = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getSimState", int.class, intClass);
        mGetCallState = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getCallState", int.class, intClass);
        mGetNetworkType = ReflectionMethod.loadClassMethod(TelephonyManager.class, "getNetworkType", int.class, intClass);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mSubscriptionManager = SubscriptionManager.from(context);
        // Fires whether or not SIM monitoring is active, and ignores the status flag: any default
        // SMS app change triggers a full refreshHardSIMs.
        WclDefaultSMSPackageChanged.subscribe(new WclDefaultSMSPackageChanged.SMSPackageChangedCallback() {
            @Override
            public void onSMSPackagedChanged(boolean status) {
                refreshHardSIMs();
            }
        });
    }

    /**
     * Only getSIMCardMCC and getSIMCardMNC call this. For example -1 is logged and becomes 0,
     * while 2 is returned unchanged; values above the slot count are not limited here.
     */
    private int normalizeSlotId(int slotId) {
        // Negative slot ids are logged and mapped to slot 0
        if (slotId < 0) {
            IntLogHelper.error(slotId, "normalizeSlotId | invalid slotId | slotId=", mTag);
            slotId = 0;
        }
        return slotId;
    }


    @Nullable
    @Override
    public List<CellInfo> getAllCellInfo() {
        // Needs READ_PHONE_STATE plus at least one of coarse or fine location; when denied, an
        // empty list is returned rather than null.
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                (ContextCompat.checkSelfPermission(COMLibApp.getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                                .PERMISSION_GRANTED)) {
            return Collections.emptyList();
        }
        return mTelephonyManager.getAllCellInfo();
    }

    @Override
    public CellularData.CellularCallState getCallState() {
        // Without permission the call state is reported as IDLE; otherwise the platform int is
        // mapped by the inherited convertCellularCallState.
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return CellularData.CellularCallState.IDLE;
        }
        return convertCellularCallState(mTelephonyManager.getCallState());
    }

    @Nullable
    @Override
    public CellLocation getCellLocation(int subId) {
        // subId is not used; the default subscription's location is returned. The permission rule
        // matches getAllCellInfo, but denial yields null.
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                        .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(COMLibApp.getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        return mTelephonyManager.getCellLocation();

    }

    @Override
    public int getCellularCallState(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        // Although named subscriptionId, the argument is treated as a SIM slot index, for example
        // slot 1 resolves to whatever subscription occupies it. An empty slot and a missing
        // permission both yield 0.
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        if (info == null) {
            return 0;
        }
        // Returns the raw platform call-state int, unlike getCallState, which converts it.
        return mGetCallState.invoke(mTelephonyManager, info.getSubscriptionId());
    }

    @Override
    public int getCellularDataState() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        // Reports the default data connection only; no slot is involved.
        return mTelephonyManager.getDataState();
    }

    @Override
    public int getCellularNetworkType(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        // Same slot-to-subscription lookup as getCellularCallState; the result is the raw platform
        // network type, whereas getNetworkType converts it.
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        if (info == null) {
            return 0;
        }
        return mGetNetworkType.invoke(mTelephonyManager, info.getSubscriptionId());
    }

    @Override
    public String getDeviceId(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The argument goes straight to getDeviceId(int), which takes a slot index, without a
        // SubscriptionManager lookup.
        return mTelephonyManager.getDeviceId(subscriptionId);
    }

    @Override
    public String getIccId(int subId) {
        // Every call logs a warning and yields null, regardless of permission.
        ReportManagerAPI.warn(mTag, "getIccId | implementation not available");
        return null;
    }

    @Override
    public String getLine1Number(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Treats the argument as a slot index; an empty slot returns null before the reflected
        // call is made.
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        if (info == null) {
            return null;
        }
        return mGetLine1Number.invoke(mTelephonyManager, info.getSubscriptionId());
    }

    @Override
    public String getMSISDN() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Uses the default subscription, so on a dual-SIM device this can differ from
        // getLine1Number for a given slot.
        return mTelephonyManager.getLine1Number();
    }

    @Override
    public String getNetworkOperator() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return mTelephonyManager.getNetworkOperator();
    }

    @Override
    public int getNetworkType() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        // Converted through the inherited convertCellularNetworkType, so callers get the base
        // class's numbering rather than the platform constant.
        return convertCellularNetworkType(mTelephonyManager.getNetworkType());
    }

    @Override
    public int getNumberOfHardSIMs() {
        // Reads under the mHardSIMs monitor so the value is ordered with any update to the count
        // made while holding the same lock.
        synchronized (mHardSIMs) {
            return mNumberOfHardSIMs;
        }
    }

    @Override
    public int getPhoneType(int subId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        // subId is ignored; the phone type of the default subscription is returned.
        return mTelephonyManager.getPhoneType();
    }

    @Override
    public int getSIMCardCount() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        // Returns the maximum number of subscriptions that can be active at once, i.e. the slot
        // capacity, not the number of SIMs inserted.
        return mSubscriptionManager.getActiveSubscriptionInfoCountMax();
    }

    @Nullable
    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public String getSIMCardMCC(int simSlot) {
        // The slot is normalized before the permission check, so a negative slot is logged even
        // when permission is then missing.
        simSlot = normalizeSlotId(simSlot);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSIMCardMCC | missing android.permission.READ_PHONE_STATE");
            return null;
        }
        SubscriptionInfo subscriptionInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlot);
        if (subscriptionInfo == null) {
            IntLogHelper.error(simSlot, "getSIMCardMCC | unable to get subscription info | slotId=", mTag);
            return null;
        }
        int mcc = subscriptionInfo.getMcc();
        // The MCC int is turned into its decimal text as is, for example 310 becomes "310".
        String strMcc = String.valueOf(mcc);
        ReportManagerAPI.trace(mTag, "getSIMCardMCC | mcc=" + mcc + " | mccStr=" + strMcc);
        return strMcc;
    }

    @Nullable
    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public String getSIMCardMNC(int simSlot) {
        simSlot = normalizeSlotId(simSlot);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSIMCardMNC | missing android.permission.READ_PHONE_STATE");
            return null;
        }
        SubscriptionInfo subscriptionInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlot);
        if (subscriptionInfo == null) {
            IntLogHelper.error(simSlot, "getSIMCardMNC | unable to get subscription info | slotId=", mTag);
            return null;
        }
        int mnc = subscriptionInfo.getMnc();
        String strMnc = String.valueOf(mnc);
        // getMnc yields an int, so leading zeros are lost; a single digit is padded to two, for
        // example 5 becomes "05", while 260 stays "260".
        if (strMnc.length() == 1) {
            strMnc = "0" + strMnc;
        }
        ReportManagerAPI.trace(mTag, "getSIMCardMNC | mnc=" + mnc + " | mncStr=" + strMnc);
        return strMnc;
    }

    @Override
    public int getSIMCardState(int simSlot) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        // simSlot is passed directly to getSimState(int) as a slot index; no subscription lookup
        // is done here.
        return mGetSimState.invoke(mTelephonyManager, simSlot);
    }

    @Override
    public String getSIMOperator(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Slot index resolved to a subscription id before the reflected getSimOperator call; empty
        // slot gives null.
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        if (info == null) {
            return null;
        }
        return mGetSimOperator.invoke(mTelephonyManager, info.getSubscriptionId());
    }

    @Override
    public String getSIMSerialNumber(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Same slot-to-subscription resolution; null on missing permission or empty slot.
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        if (info == null) {
            return null;
        }
        return mGetSimSerialNumber.invoke(mTelephonyManager, info.getSubscriptionId());
    }

    @Override
    public SIMSlotInfo.SIMState getSIMState() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return SIMSlotInfo.SIMState.STATE_ABSENT;
        }
        // Missing permission is reported as an absent SIM; otherwise the default SIM state goes
        // through the inherited convertSIMSate.
        return convertSIMSate(mTelephonyManager.getSimState());
    }

    @Override
    public String getSubscriberId(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The slot index is resolved first, so the reflected getSubscriberId always receives a
        // real subscription id.
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        if (info == null) {
            return null;
        }
        return mGetSubscriberId.invoke(mTelephonyManager, info.getSubscriptionId());
    }

    @Nullable
    @Override
    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public String getSubscriptionId(int simId) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSubscriptionId | missing android.permission.READ_PHONE_STATE");
            return null;
        }
        // Maps a slot to its subscription id as text, for example slot 0 holding subscription 3
        // gives "3"; an empty slot or INVALID_SUBSCRIPTION_ID gives null.
        SubscriptionInfo subscriptionInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simId);
        if (subscriptionInfo == null) {
            return null;
        }
        int subId = subscriptionInfo.getSubscriptionId();
        ReportManagerAPI.trace(mTag, "getSubscriptionId | subId=" + subId);
        return subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID ? String.valueOf(subId) : null;
    }

    @Override
    public boolean isNetworkRoaming() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Reflects the default subscription only; the int overload below checks a given slot.
        return mTelephonyManager.isNetworkRoaming();
    }

    @Override
    public boolean isVoiceCapable() {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // A missing permission makes the device look non-voice-capable.
        return mTelephonyManager.isVoiceCapable();
    }

    @Override
    public void listen(PhoneStateListener listener, int subscriptionId, int events) {
        // Per-subscription listening is not implemented
    }

    /**
     * Without permission the listener is silently not registered and the caller gets no
     * indication.
     */
    @Override
    public void listen(PhoneStateListener listener, int events) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mTelephonyManager.listen(listener, events);
    }

    @Override
    public String getNetworkOperator(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Treats the argument as a slot index, unlike the no-argument getNetworkOperator, which
        // uses the default subscription.
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        if (info == null) {
            return null;
        }
        return mGetNetworkOperator.invoke(mTelephonyManager, info.getSubscriptionId());
    }

    @Override
    public boolean isNetworkRoaming(int subscriptionId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(subscriptionId);
        // Short-circuits on an empty slot, so false means either not roaming or no active
        // subscription in that slot.
        return info != null && mSubscriptionManager.isNetworkRoaming(info.getSubscriptionId());
    }

    /**
     * Creates the HardSIMHandler for the given SIM slot.
     *
     * @param simSlot The state machine physical SIM id.
     * @return The instance of the new HardSIMHandler.
     */
    @Override
    public HardSIMHandler makeHardSimHandler(int simSlot, @NonNull DeviceController deviceController) {
        // The handler receives this manager so it can query per-slot data through the methods
        // above.
        return new HardSIMHandler24(simSlot, this, deviceController);
    }

    @Override
    public final void monitorSIMCardChanges(Context context) {
        // The base monitoring runs before the permission check, so it starts even when the
        // subscription listener cannot be added.
        super.monitorSIMCardChanges(context);
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mSubscriptionManager.addOnSubscriptionsChangedListener(mSubChangedListener);
    }

    @Override
    public final void unmonitorSIMCardChanges(Context context) {
        // Mirrors monitorSIMCardChanges: base cleanup always runs, and the listener is removed
        // only when permission is granted.
        super.unmonitorSIMCardChanges(context);
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mSubscriptionManager.removeOnSubscriptionsChangedListener(mSubChangedListener);
    }
}
