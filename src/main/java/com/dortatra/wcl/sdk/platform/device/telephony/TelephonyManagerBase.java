package com.dortatra.wcl.sdk.platform.device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.sdk.platform.PermissionManager;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;
import com.dortatra.wcl.sdk.platform.device.data.CellularData;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.IntLogHelper;

/**
 * Wrapper class for the Android telephony manager
 */
@SuppressLint("MissingPermission")
public abstract class TelephonyManagerBase implements ITelephonyManager {
    /** Mirrors TelephonyManager.NETWORK_TYPE_GSM */
    private static final int TelephonyManager_NETWORK_TYPE_GSM = 16;
    /** Mirrors TelephonyManager.NETWORK_TYPE_LTE_CA */
    private static final int TelephonyManager_NETWORK_TYPE_LTE_CA = 19;

    protected final String mTag;
    private final DeviceController mDeviceController;
    private TelephonyManager mTelephonyManager;

    /**
     * This map is keyed by the slot ID after convertSlotId. Every access goes through a lock on
     * the map itself.
     */
    private final SparseArray<SIMHandlerBase> mSIMHandlers = new SparseArray<>(3);
    /** Event listeners */
    private final ArrayList<SIMSlotChangedListener> mListeners = new ArrayList<>();
    /** Whether we are monitoring changes to the SIM card state */
    private boolean mMonitoringSimCardChanges = false;
    /** Monitors changes caused by SIM cards being added or removed */
    private SafeBroadcastReceiver mSIMCardMonitor;

    /** Holder for a dummy handler used to prevent errors in case a SIM handler was requested for a nonexisting SIM slot */
    private final DummySIMHandler mDummyHandler;
    /** The SIM cards for which handlers were created, one per physical slot. The corresponding SIM handlers may be un-initialized. */
    protected final ArrayList<HardSIMHandler> mHardSIMs = new ArrayList<>();
    /** The total number of hard SIM cards */
    protected int mNumberOfHardSIMs;
    /** Handler used to update the hard SIMs */
    private final Handler mUpdateHardSimHandler;

    /**
     * Constructor for the telephony manager base
     * @param className The sub class name
     * @param deviceController The device controller
     */
    public TelephonyManagerBase(String className, DeviceController deviceController) {
        mTag = "COMLib.".concat(className);
        mDeviceController = deviceController;
        mDummyHandler = new DummySIMHandler(deviceController);
        mSIMCardMonitor = new SafeBroadcastReceiver() {
            @Override
            public void onValidIntentReceived(Context context, Intent intent) {
                // This runs on the thread that delivers the broadcast, not on
                // mUpdateHardSimHandler, so it does not go through the queue that refreshHardSIMs
                // uses.
                refreshHardSIMsInternal();
            }
        };
        // Every posted refresh runs in turn on the COMLibApp looper, so refreshes started through
        // refreshHardSIMs never overlap.
        mUpdateHardSimHandler = new Handler(COMLibApp.getLooper());
    }

    private CellularData.CellularDataState convertCellularDataState(int state) {
        CellularData.CellularDataState result;

        switch (state) {
            case TelephonyManager.DATA_CONNECTED:
                result = CellularData.CellularDataState.CONNECTED;
                break;
            case TelephonyManager.DATA_CONNECTING:
                result = CellularData.CellularDataState.CONNECTING;
                break;
            case TelephonyManager.DATA_DISCONNECTED:
                result = CellularData.CellularDataState.DISCONNECTED;
                break;
            case TelephonyManager.DATA_SUSPENDED:
                result = CellularData.CellularDataState.SUSPENDED;
                break;
            // Codes not listed here, including unknown ones, count as disconnected.
            default:
                result = CellularData.CellularDataState.DISCONNECTED;
                break;
        }

        return result;
    }

    /** Internal method, correctly refreshes the SIM slots. Should be called on the SIM handler queue to avoid concurrency issues */
    private void refreshHardSIMsInternal() {
        // The counting relies on slots only ever being added. A drop in the SIM card count leaves
        // mNumberOfHardSIMs and mHardSIMs unchanged, so handlers for vanished slots stay in the
        // list.
        final int currentHardSIMCount = getSIMCardCount();

        // First look for new cards
        if (mNumberOfHardSIMs < currentHardSIMCount) {
            // New slots are numbered from the old count up, so going from 1 to 3 cards creates
            // handlers for slots 1 and 2.
            ArrayList<HardSIMHandler> simHandlers = new ArrayList<>(currentHardSIMCount - mNumberOfHardSIMs);
            for (int i = mNumberOfHardSIMs; i < currentHardSIMCount; i++) {
                HardSIMHandler hardSIMHandler = makeHardSimHandler(i, mDeviceController);
                mHardSIMs.add(hardSIMHandler);
                simHandlers.add(hardSIMHandler);
            }

            // The count is updated before any event fires, so listeners called from
            // triggerSIMSlotChanged already see the new number of hard SIMs.
            mNumberOfHardSIMs = currentHardSIMCount;

            for (HardSIMHandler simHandler : simHandlers) {
                simHandler.triggerSIMSlotChanged();
            }
        }

        // Now look for SIM slots that changed
        ArrayList<HardSIMHandler> simHandlers = new ArrayList<>();
        for (HardSIMHandler simHandler : mHardSIMs) {
            if (simHandler.checkSIMSlotChanged()) {
                simHandlers.add(simHandler);
            }
        }

        // The changed handlers are collected first and notified afterwards, so a listener that
        // changes slot state cannot disturb the scan of mHardSIMs.
        for (HardSIMHandler hardSIMHandler : simHandlers) {
            hardSIMHandler.triggerSIMSlotChangedDefault();
        }
    }

    @Override
    public final void addSIMSlotChangedListener(SIMSlotChangedListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                // Add the listener to the list of event listeners
                mListeners.add(listener);
            }
        }
    }

    /** Convert the given call state to a cellular call state */
    public CellularData.CellularCallState convertCellularCallState(int state) {
        CellularData.CellularCallState result;

        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                result = CellularData.CellularCallState.OFFHOOK;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                result = CellularData.CellularCallState.RINGING;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
            default:
                result = CellularData.CellularCallState.IDLE;
                break;
        }

        return result;
    }

    /** Convert the given network type to a cellular network type enumeration value */
    public int convertCellularNetworkType(int type) {
        int result;

        switch (type) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                result = 1;
                break;

            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager_NETWORK_TYPE_GSM:
                result = 2;
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                result = 3;
                break;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                result = 4;
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR is grouped with LTE, so 5G reports the same value, 5, as LTE.
            case TelephonyManager.NETWORK_TYPE_NR:
                result = 5;
                break;

            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                result = 0;
                IntLogHelper.error(type, "Cellular Network Type UNKNOWN: ", mTag);
                break;

            default:

                // NETWORK_TYPE_TD_SCDMA and NETWORK_TYPE_IWLAN are only named after the N_MR1
                // check, which keeps them out of the case labels of the outer switch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    switch (type){
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            result = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case TelephonyManager_NETWORK_TYPE_LTE_CA:
                            result = 5;
                            break;
                        default:
                            result = 0;
                            IntLogHelper.error(type, "Cellular Network Type UNKNOWN: ", mTag);
                            break;
                    }
                } else {
                    result = 0;
                    IntLogHelper.error(type, "Cellular Network Type UNKNOWN: ", mTag);
                }
                break;
        }

        return result;
    }

    /** Convert the given SIM state to a SIM state enum */
    public SIMSlotInfo.SIMState convertSIMSate(int simState) {
        SIMSlotInfo.SIMState result;

        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = SIMSlotInfo.SIMState.STATE_ABSENT;
                break;

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                result = SIMSlotInfo.SIMState.STATE_NOT_READY;
                break;

            case TelephonyManager.SIM_STATE_READY:
                result = SIMSlotInfo.SIMState.STATE_READY;
                break;
            // Unknown SIM states are reported as absent, not as not ready.
            case TelephonyManager.SIM_STATE_UNKNOWN:
            default:
                result = SIMSlotInfo.SIMState.STATE_ABSENT;
                break;
        }

        return result;
    }

    public void deinit(Context appContext) {
        unmonitorSIMCardChanges(appContext);
    }

    @Nullable
    @Override
    public List<CellInfo> getAllCellInfo() {
        // Without location permission the result is an empty list rather than null.
        if (!PermissionManager.isLocationPermissionGranted(3)) {
            return Collections.emptyList();
        }

        return mTelephonyManager.getAllCellInfo();
    }

    @Override
    public CellularData.CellularCallState getCallState() {
        return convertCellularCallState(mTelephonyManager.getCallState());
    }

    /** Direct access to the native cellular data state */
    public int getCellularDataState() {
        return mTelephonyManager.getDataState();
    }

    @Override
    public final CellularData.CellularDataState getDataState() {
        return convertCellularDataState(getCellularDataState());
    }

    @Override
    public final String getIMEI(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            // Slots with no registered handler get the shared dummy handler, so per-slot getters
            // never return null because a handler is missing.
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getIMEI();
    }

    @Override
    public final String getIMSI(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getIMSI();
    }

    @Override
    public String getIccId(int slotId) {
        ReportManagerAPI.warn(mTag, "getIccId | implementation not available");
        return null;
    }

    @Override
    public final String getMCC(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getMCC();
    }

    @Override
    public final String getMNC(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getMNC();
    }

    @Override
    @SuppressLint({"HardwareIds"})
    public String getMSISDN() {
        return mTelephonyManager.getLine1Number();
    }

    @Override
    public String getNetworkOperator() {
        return mTelephonyManager.getNetworkOperator();
    }

    @Override
    public int getNetworkType() {
        return convertCellularNetworkType(mTelephonyManager.getNetworkType());
    }

    @Override
    public int getNumberOfHardSIMs() {
        // This is only updated by the queued refresh, so it can lag behind getSIMCardCount.
        return mNumberOfHardSIMs;
    }

    @Override
    public final int getNumberOfSIMs() {
        synchronized (mSIMHandlers) {
            return mSIMHandlers.size();
        }
    }

    @Override
    public int getPhoneType() {
        return mTelephonyManager.getPhoneType();
    }

    @Override
    @SIMSlotInfo.RadioType
    public int getSIMRadioType(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getRadioType();
    }

    @Override
    public final SIMSlotInfo getSIMSlotInfo(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getSIMSlotInfo();
    }

    @Override
    public final List<SIMSlotInfo> getSIMSlotInfoList() {
        ArrayList<SIMHandlerBase> handlers;
        synchronized (mSIMHandlers) {
            int numberOfSIMs = mSIMHandlers.size();
            handlers = new ArrayList<>(numberOfSIMs);
            for (int i = 0; i < numberOfSIMs; i++) {
                handlers.add(mSIMHandlers.valueAt(i));
            }
        }

        ArrayList<SIMSlotInfo> simSlotInfoList = new ArrayList<>(handlers.size());
        for (SIMHandlerBase simHandler : handlers) {
            simSlotInfoList.add(simHandler.getSIMSlotInfo());
        }

        return simSlotInfoList;
    }

    @Override
    public SIMSlotInfo.SIMState getSIMState() {
        return convertSIMSate(mTelephonyManager.getSimState());
    }

    @Override
    public final int getSlotIdByIMSI(String imsi) {
        if (TextUtils.isEmpty(imsi)) {
            return -1;
        }

        int slotId;
        int numberOfHardSIMs = getNumberOfHardSIMs();
        // The scan covers slots 0 to mNumberOfHardSIMs - 1 and stops at the first match. The
        // result is -1 for empty input or when nothing matches.
        for (slotId = 0; slotId < numberOfHardSIMs; slotId++) {
            if (imsi.equals(getIMSI(slotId))) {
                break;
            }
        }
        if (slotId >= numberOfHardSIMs) {
            // Not found
            slotId = -1;
        }

        return slotId;
    }

    @Override
    public final int getSlotIdBySIMSerialNumber(String simSerialNumber) {
        if (TextUtils.isEmpty(simSerialNumber)) {
            return -1;
        }

        int slotId;
        int numberOfHardSIMs = getNumberOfHardSIMs();
        for (slotId = 0; slotId < numberOfHardSIMs; slotId++) {
            if (simSerialNumber.equals(getSIMSerialNumber(slotId))) {
                break;
            }
        }
        if (slotId >= numberOfHardSIMs) {
            // Not found
            slotId = -1;
        }

        return slotId;
    }

    @Override
    public final int getSlotIdBySIMSerialNumberIMSI(String simSerialNumberIMSIKey) {
        if (TextUtils.isEmpty(simSerialNumberIMSIKey)) {
            return -1;
        }

        int slotId;
        int numberOfHardSIMs = getNumberOfHardSIMs();
        for (slotId = 0; slotId < numberOfHardSIMs; slotId++) {
            // The key is the serial number followed directly by the IMSI, with no separator. A
            // null part appears as the text "null".
            if (simSerialNumberIMSIKey.equals(getSIMSerialNumber(slotId) + getIMSI(slotId))) {
                break;
            }
        }
        if (slotId >= numberOfHardSIMs) {
            // Not found
            slotId = -1;
        }

        return slotId;
    }

    @Override
    public String getSubscriptionId(int simSlotIndex) {
        ReportManagerAPI.warn(mTag, "getSubscriptionId | implementation not available");
        return null;
    }

    public void init(Context appContext, TelephonyManagerBase clonedManager,
            @Nullable PlatformService.ReloadedHardSIMsCallback cb) {
        // This must run before any getter that reads mTelephonyManager, which stays null until
        // init has been called.
        mTelephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        // Start listening SIM cards insert/removal
        monitorSIMCardChanges(appContext);

        // Listeners, handlers and hard SIM state are taken over from the previous manager, so
        // handlers already registered are kept and are not rebuilt.
        if (clonedManager != null) {
            synchronized (clonedManager.mListeners) {
                mListeners.addAll(clonedManager.mListeners);
            }
            synchronized (mSIMHandlers) {
                synchronized (clonedManager.mSIMHandlers) {
                    for (int i = 0; i < clonedManager.mSIMHandlers.size(); i++) {
                        int key = clonedManager.mSIMHandlers.keyAt(i);
                        mSIMHandlers.put(key, clonedManager.mSIMHandlers.get(key));
                    }
                }
            }
            // The list is cleared before copying so this manager holds exactly the cloned slots,
            // which keeps mHardSIMs in step with mNumberOfHardSIMs.
            mHardSIMs.clear();
            mHardSIMs.addAll(clonedManager.mHardSIMs);
            mNumberOfHardSIMs = clonedManager.mNumberOfHardSIMs;
        }

        // Collects data for SIM slots
        refreshHardSIMs(cb);
    }

    @Override
    public final boolean isMultiSIMDevice() {
        return getNumberOfHardSIMs() > 1;
    }

    @Override
    public boolean isNetworkRoaming() {
        return mTelephonyManager.isNetworkRoaming();
    }

    @Override
    public void listen(PhoneStateListener listener, int events) {
        mTelephonyManager.listen(listener, events);
    }

    /**
     * Convert the given slot ID into the one that should be used when making requests to the native manager
     * Derived classes should override this method to provide the correct implementation
     * @param slotId The slot ID to convert
     * @return The converted result
     */
    public int convertSlotId(int slotId) {
        return slotId;
    }

    /**
     * Create a hard SIM handler instance for the given slot ID
     * @param slotId The SIM slot ID
     * @param deviceController The device controller
     * @return The created SIM handler instance
     */
    public HardSIMHandler makeHardSimHandler(int slotId, @NonNull DeviceController deviceController) {
        return new HardSIMHandler(slotId, this, deviceController);
    }

    /**
     * Wrapper for {@link TelephonyManager#getCallState(int)}
     * @param slotId The SIM slot ID
     * @return The native phone state
     */
    public abstract int getCellularCallState(int slotId);

    /**
     * Wrapper for {@link TelephonyManager#getDeviceId(int)}
     * @param slotId The SIM slot ID
     * @return The IMEI
     */
    public abstract String getDeviceId(int slotId);

    /**
     * Wrapper for {@link TelephonyManager#getLine1Number(int)}
     * @param slotId The SIM slot ID
     * @return The MSISDN or, if unavailable, null
     */
    public abstract String getLine1Number(int slotId);

    /**
     * Wrapper around the multi TelephonyManager methods for determining the number of SIM cards
     * @return The number of SIM cards configured on the device
     */
    public abstract int getSIMCardCount();

    /**
     * Wrapper around the multi TelephonyManager getSimState()
     * @param slotId The SIM slot ID
     * @return The SIM card state
     * @see TelephonyManager#getSimState
     */
    public abstract int getSIMCardState(int slotId);

    /**
     * Wrapper for {@link TelephonyManager#getSimOperator(int)}
     * @param slotId The SIM slot ID
     * @return The SIM operator
     */
    public abstract String getSIMOperator(int slotId);

    /**
     * Wrapper around the multi TelephonyManager getSubscriberId() methods
     * @param slotId The SIM slot ID
     * @return The subscriber id
     */
    public abstract String getSubscriberId(int slotId);

    @Override
    public int getSlotIdFromIntentSlot(int slot) {
        return slot;
    }

    /**
     * Refresh the number and availability of SIM cards.
     */
    public final void refreshHardSIMs() {
        mUpdateHardSimHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHardSIMsInternal();
            }
        });
    }

    /**
     * Refresh the number and availability of SIM cards.
     * @param cb Optional callback to be informed of changes to SIM cards
     */
    public final void refreshHardSIMs(@Nullable final PlatformService.ReloadedHardSIMsCallback cb) {
        mUpdateHardSimHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHardSIMsInternal();
                if (cb != null) {
                    cb.onHardSIMsReloaded();
                }
            }
        });
    }

    public void registerSIMHandler(int slotId, SIMHandlerBase simHandler) {
        synchronized (mSIMHandlers) {
            mSIMHandlers.put(slotId, simHandler);
        }
    }

    @Override
    public final void removeSIMSlotChangedListener(SIMSlotChangedListener listener) {
        synchronized (mListeners) {
            // Remove the listener from the list of registered listeners
            mListeners.remove(listener);
        }
    }

    /**
     * Send a "SIM slot changed" event to all listeners
     * @param simHandler The SIM handler that changed (i.e. has just been initialized)
     */
    public void triggerSIMSlotChanged(SIMHandlerBase simHandler) {
        // Prepare a snapshot of the current listeners
        ArrayList<SIMSlotChangedListener> listeners = new ArrayList<>();
        // Listeners are called on a copy made under the lock, so a callback can add or remove
        // listeners without a ConcurrentModificationException.
        synchronized (mListeners) {
            listeners.addAll(mListeners);
        }

        // Trigger changes for all listeners
        SIMSlotInfo simSlotInfo = simHandler.getSIMSlotInfo();
        for (SIMSlotChangedListener listener : listeners) {
            listener.onSIMSlotChanged(simSlotInfo);
        }
    }

    /**
     * Start listening to SIM card insert/remove and manage SimCardMonitorListener
     * @param appContext The application context
     */
    public void monitorSIMCardChanges(Context appContext) {
        COMLibApp.register(mSIMCardMonitor, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
        COMLibApp.register(mSIMCardMonitor, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
        mMonitoringSimCardChanges = true;
    }

    /**
     * Stop listening to SIM card insert/remove and manage SimCardMonitorListener
     * @param appContext The application context
     */
    public void unmonitorSIMCardChanges(Context appContext) {
        // The guard makes repeat calls and calls before monitoring started harmless. Without it,
        // unregister would be called on a receiver that was never registered.
        if (!mMonitoringSimCardChanges) {
            return;
        }

        COMLibApp.unregister(mSIMCardMonitor);
        mMonitoringSimCardChanges = false;
    }

    @Override
    public final CellularData.CellularCallState getCallState(int slotId) {
        return convertCellularCallState(getCellularCallState(slotId));
    }

    @Override
    public final String getMSISDN(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getMSISDN();
    }

    @Override
    public final int getNetworkType(int slotId) {
        // This uses the converted slot ID, while the other per-slot getters pass it on for the
        // handler lookup.
        return convertCellularNetworkType(getCellularNetworkType(convertSlotId(slotId)));
    }

    @Override
    public final SIMSlotInfo.SIMState getSIMState(int slotId) {
        SIMHandlerBase simHandler;
        synchronized (mSIMHandlers) {
            simHandler = mSIMHandlers.get(convertSlotId(slotId), mDummyHandler);
        }
        return simHandler.getState();
    }
}
