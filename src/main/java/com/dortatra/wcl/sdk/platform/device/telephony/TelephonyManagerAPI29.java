/*
 * Wraps Android's TelephonyManager and SubscriptionManager to answer device-wide and per-SIM-slot
 * queries such as call state, network type, operator codes, device and SIM identifiers, and
 * roaming. Most per-slot methods follow one path: clamp the slot with normalizeSlotId, check the
 * runtime permission, map the slot to an active subscription id, then call a TelephonyManager
 * bound to that subscription. When a step fails they log it and return a sentinel of null, 0 or
 * false. Two listeners, one for subscription changes and one for default SMS package changes, both
 * re-run the inherited refreshHardSIMs. The SMS callback is subscribed in the constructor, while
 * the subscription listener is attached only between monitorSIMCardChanges and
 * unmonitorSIMCardChanges.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.PermissionManager;
import com.dortatra.wcl.sdk.platform.WclDefaultSMSPackageChanged;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.CellularData;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.List;

import unnamed.IntLogHelper;

/**
 * Marked for API 29 and later, so platform calls available at that level are made without a
 * version guard; only behaviour that changes at API 30 is tested with Build.VERSION at runtime.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class TelephonyManagerAPI29 extends TelephonyManagerBase {

    private static final boolean DEBUG = true;
    /**
     * Content URI of the telephony provider's SIM info table. Only the getIccId fallback reads it,
     * matching rows by _id against the subscription id and reading the icc_id column.
     */
    private static final Uri SIMINFO_PROVIDER = Uri.parse("content://telephony/siminfo");

    /**
     * Default manager, not bound to any subscription; device-wide getters use it directly, and
     * per-slot getters derive a subscription-bound copy with createForSubscriptionId.
     */
    @NonNull
    private final TelephonyManager mTelephonyManager;
    /**
     * Maps slot indexes to active SubscriptionInfo and registers the subscription change listener.
     */
    @NonNull
    private final SubscriptionManager mSubscriptionManager;
    /**
     * Reflective handle to a getCallState overload taking an int, looked up once in the
     * constructor; getCellularCallState invokes it with the subscription id.
     */
    @NonNull
    private final ReflectionMethod<TelephonyManager, Integer> mGetCallState;
    /**
     * Context used for the permission checks and for the content resolver in the getIccId
     * fallback.
     */
    @NonNull
    private Context mContext;
    /**
     * Created once so the very instance added in monitorSIMCardChanges can be removed in
     * unmonitorSIMCardChanges; removal matches by listener instance.
     */
    @NonNull
    private final SubscriptionManager.OnSubscriptionsChangedListener mSubChangedListener;

    @NonNull
    private final WclDefaultSMSPackageChanged.SMSPackageChangedCallback mDefaultSMSPackageChangedListener;

    /**
     * Looks up both system services and the reflective call-state method, then builds both
     * listeners. Any exception from the super constructor or the reflective lookup propagates out.
     * The SMS callback is subscribed last, after every field is assigned, so a callback that
     * arrives at once finds the managers and listeners in place.
     */
    public TelephonyManagerAPI29(@NonNull Context context, @NonNull DeviceController d) throws Exception {
        super("TelephonyManagerAPI29", d);

        mContext = context;

        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mSubscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        mGetCallState = ReflectionMethod.loadClassMethod(TelephonyManager.class,
                "getCallState", int.class, Integer.TYPE);

        mSubChangedListener = new SubscriptionManager.OnSubscriptionsChangedListener() {

            @Override
            public void onSubscriptionsChanged() {
                // Any change in the subscription list, such as a SIM being inserted, removed or
                // switched, re-runs the hardware SIM refresh.
                ReportManagerAPI.info(mTag, "onSubscriptionsChanged");
                refreshHardSIMs();
            }
        };

        mDefaultSMSPackageChangedListener = new WclDefaultSMSPackageChanged.SMSPackageChangedCallback() {
            @Override
            public void onSMSPackagedChanged(boolean enabled) {
                refreshHardSIMs();
            }
        };
        WclDefaultSMSPackageChanged.subscribe(mDefaultSMSPackageChangedListener);
    }

    /**
     * Clamps negative slot indexes to 0 and logs them. Non-negative values pass through unchanged,
     * including values past the device's slot count. For example, -1 becomes 0 and 1 stays 1.
     */
    private int normalizeSlotId(int slotId) {
        if (slotId < 0) {
            IntLogHelper.error(slotId, "normalizeSlotId | invalid slotId | slotId=", mTag);
            slotId = 0;
        }

        return slotId;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private int subscriptionIdForSimSlotIndex(int slotId) {
        try {
            SubscriptionInfo subInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);

            if (subInfo == null) {
                return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
            }

            return subInfo.getSubscriptionId();
        } catch (Exception e) {
            ReportManagerAPI.warn(mTag, "subscriptionIdForSimSlotIndex | unable to get subscription id", e);
            return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        }
    }

    @Override
    public int convertSlotId(int slotId) {
        return normalizeSlotId(slotId);
    }

    @Nullable
    @Override
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public List<CellInfo> getAllCellInfo() {
        // Null here means the location permission is missing; otherwise the platform list is
        // passed through unchanged.
        if (!PermissionManager.isLocationPermissionGranted(2)) {
            ReportManagerAPI.warn(mTag, "getAllCellInfo | missing " +
                    Manifest.permission.ACCESS_FINE_LOCATION);
            return null;
        }

        List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();

        ReportManagerAPI.trace(mTag, "getAllCellInfo | cellInfoList=" +
                cellInfoList);

        return cellInfoList;
    }

    @Override
    public CellularData.CellularCallState getCallState() {
        // Uses the default manager and maps the raw platform value through the inherited
        // convertCellularCallState, unlike getCellularCallState, which returns the raw int.
        int callState = mTelephonyManager.getCallState();

        ReportManagerAPI.trace(mTag, "getCallState | callState=" + callState);
        return convertCellularCallState(callState);
    }

    @Override
    @Nullable
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public CellLocation getCellLocation(int slotId) {
        // The permission check comes before the slot is clamped and looked up; null is returned if
        // any step fails.
        if (!PermissionManager.isLocationPermissionGranted(2)) {
            ReportManagerAPI.warn(mTag, "getCellLocation | missing " +
                    Manifest.permission.ACCESS_FINE_LOCATION);
            return null;
        }
        slotId = normalizeSlotId(slotId);
        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "getCellLocation | unable to get subscription id | slotId=", mTag);
            return null;
        }

        // The platform getCellLocation is called on a manager bound to the slot's subscription, so
        // the location belongs to that SIM.
        CellLocation cellLocation = mTelephonyManager.createForSubscriptionId(subId).getCellLocation();

        ReportManagerAPI.trace(mTag, "getCellLocation | cellLocation=" +
                cellLocation + " | slotId=" + slotId);
        return cellLocation;
    }

    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public int getCellularCallState(int slotId) {
        slotId = normalizeSlotId(slotId);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getCellularCallState | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return 0;
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "getCellularCallState | unable to get subscription id | slotId=", mTag);
            return 0;
        }

        final Integer callState;
        try {
            final TelephonyManager telephonyManager = mTelephonyManager.createForSubscriptionId(subId);
            // The reflective overload is invoked on the subscription-bound manager, with the
            // subscription id as its int argument.
            callState = mGetCallState.invoke(telephonyManager, subId);
        } catch (Exception e) {
            ReportManagerAPI.warn(mTag, "getCellularCallState | unable to get state", e);
            return 0;
        }

        // The reflective call returns a boxed Integer, and unboxing null at the return would
        // throw, so null is turned into 0 here.
        if (callState == null) {
            ReportManagerAPI.warn(mTag, "getCellularCallState | unable to get state");
            return 0;
        }

        ReportManagerAPI.trace(mTag, "getCellularCallState | state=" + callState + " | slotId=" +
                slotId);
        return callState;
    }

    @Override
    public int getCellularDataState() {
        int dataState = mTelephonyManager.getDataState();

        ReportManagerAPI.trace(mTag, "getCellularDataState | dataState=" + dataState);
        return dataState;
    }

    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public int getCellularNetworkType(int slotId) {
        slotId = normalizeSlotId(slotId);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getCellularNetworkType | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return 0;
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "getCellularNetworkType | unable to get subscription id | slotId=", mTag);
            return 0;
        }

        final Integer networkType;
        try {
            final TelephonyManager manager = mTelephonyManager.createForSubscriptionId(subId);
            networkType = manager.getNetworkType();
        } catch (Exception e) {
            ReportManagerAPI.warn(mTag, "getCellularNetworkType | unable to get network type | slotId=" +
                    slotId, e);
            return 0;
        }

        ReportManagerAPI.trace(mTag, "getCellularNetworkType | networkType=" + networkType + " | slotId=" +
                slotId);
        return networkType;
    }

    @Override
    public String getDeviceId(int slotId) {
        slotId = normalizeSlotId(slotId);
        int phoneType = mTelephonyManager.getPhoneType();

        ReportManagerAPI.trace(mTag, "getDeviceId | phoneType=" + phoneType);

        String deviceId = null;

        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                try {
                    deviceId = mTelephonyManager.getImei(slotId);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = null;
                    }
                } catch (SecurityException se) {
                    ReportManagerAPI.info(mTag, "getDeviceId | unable to query device IMEI | slotId=" +
                            slotId);
                } catch (Exception e) {
                    ReportManagerAPI.error(mTag, "getDeviceId | unable to query device IMEI | slotId=" +
                            slotId, e);
                }
                break;

            case TelephonyManager.PHONE_TYPE_CDMA:
            case TelephonyManager.PHONE_TYPE_SIP:
                try {
                    deviceId = mTelephonyManager.getMeid(slotId);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = null;
                    }
                } catch (SecurityException se) {
                    ReportManagerAPI.info(mTag, "getDeviceId | unable to query device MEID | slotId=" +
                            slotId);
                } catch (Exception e) {
                    ReportManagerAPI.error(mTag, "getDeviceId | unable to query device MEID | slotId=" +
                            slotId, e);
                }
                break;

            case TelephonyManager.PHONE_TYPE_NONE:
                // No phone
                deviceId = null;
                break;

            // An unknown radio type still tries the IMEI, after its value is logged.
            default:
                IntLogHelper.error(phoneType, "getDeviceId | unexpected phoneType | phoneType=", mTag);
                try {
                    deviceId = mTelephonyManager.getImei(slotId);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = null;
                    }
                } catch (SecurityException se) {
                    ReportManagerAPI.info(mTag, "getDeviceId | unable to query device IMEI | slotId=" +
                            slotId);
                } catch (Exception e) {
                    ReportManagerAPI.error(mTag, "getDeviceId | unable to query device IMEI | slotId=" +
                            slotId, e);
                }
        }

        ReportManagerAPI.trace(mTag, "getDeviceId | deviceId=" + deviceId + " | slotId=" +
                slotId);
        return deviceId;
    }

    @Nullable
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getIccId(int slotId) {
        slotId = normalizeSlotId(slotId);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getIccId | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        // Reads SubscriptionInfo directly instead of going through subscriptionIdForSimSlotIndex,
        // because both the ICCID and the fallback's subscription id come from it.
        SubscriptionInfo subInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            IntLogHelper.error(slotId, "getIccId | unable to get subscription info | slotId=", mTag);
            return null;
        }

        // Try the subscription info first.
        String iccId = subInfo.getIccId();
        if (iccId != null && (!iccId.isEmpty())) {
            ReportManagerAPI.trace(mTag, "getIccId  | slotId=" + slotId + " | iccId=" + iccId);
            return iccId;
        }

        // Fall back to querying the telephony siminfo content provider.
        final int subId = subInfo.getSubscriptionId();
        ReportManagerAPI.info(mTag, "getIccId | unable to retrieve iccId: use fallback mechanism " +
                "| slotId=" + slotId
                + " | subId=" + subId);
        ContentResolver contentResolver = mContext.getContentResolver();
        // The provider keys rows by subscription id, so with a negative id the query is skipped
        // and null is returned.
        if (contentResolver != null && subId >= 0) {
            // try-with-resources closes the cursor before either catch block runs or the method
            // moves on.
            try (Cursor sisCursor = contentResolver.query(SIMINFO_PROVIDER,
                    new String[]{"icc_id"}, "_id = ?",
                    new String[]{String.valueOf(subId)}, null)) {
                // Only the first matching row is read; column 0 is icc_id, the only column in the
                // projection.
                if (sisCursor != null && sisCursor.moveToFirst()) {
                    iccId = sisCursor.getString(0);
                }
            } catch (SecurityException e) {
                ReportManagerAPI.info(mTag, "getIccId", "unable to retrieve iccId");
                return null;
            } catch (Exception e) {
                ReportManagerAPI.error(mTag, "getIccId", e);
                return null;
            }
            ReportManagerAPI.debug(mTag, "getIccId | from content provider | slotId=" +
                    slotId + " | iccId=" + iccId);
        } else {
            IntLogHelper.error(slotId, "getIccId | unable to get content resolver | slotId=", mTag);
            return null;
        }

        return iccId;
    }

    @Nullable
    @Override
    @RequiresPermission(anyOf = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS})
    public String getLine1Number(int slotId) {
        slotId = normalizeSlotId(slotId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_NUMBERS)
                    != PackageManager.PERMISSION_GRANTED) {
                ReportManagerAPI.warn(mTag, "getLine1Number | missing " +
                        Manifest.permission.READ_PHONE_NUMBERS);
                return null;
            }
        } else {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ReportManagerAPI.warn(mTag, "getLine1Number | missing " +
                        Manifest.permission.READ_PHONE_STATE);
                return null;
            }
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "getLine1Number | unable to get subscription id | slotId=", mTag);
            return null;
        }

        TelephonyManager manager = mTelephonyManager.createForSubscriptionId(subId);
        String line1Number = manager.getLine1Number();

        ReportManagerAPI.trace(mTag, "getLine1Number | line1Number=" + line1Number +
                " | slotId=" + slotId);

        return line1Number;
    }

    @Nullable
    @Override
    @RequiresPermission(anyOf = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS})
    public String getMSISDN() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_NUMBERS)
                    != PackageManager.PERMISSION_GRANTED) {
                ReportManagerAPI.warn(mTag, "getMSISDN | missing " +
                        Manifest.permission.READ_PHONE_NUMBERS);
                return null;
            }
        } else {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ReportManagerAPI.warn(mTag, "getMSISDN | missing " +
                        Manifest.permission.READ_PHONE_STATE);
                return null;
            }
        }

        String line1Number = mTelephonyManager.getLine1Number();

        ReportManagerAPI.trace(mTag, "getMSISDN | line1Number=" + line1Number);

        return line1Number;
    }


    @Override
    @Nullable
    public String getNetworkOperator() {
        final String networkOperator = mTelephonyManager.getNetworkOperator();
        ReportManagerAPI.trace(mTag, "getNetworkOperator | networkOperator=" + networkOperator);

        return networkOperator;
    }

    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public int getNetworkType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ReportManagerAPI.warn(mTag, "getNetworkType | missing " +
                        Manifest.permission.READ_PHONE_STATE);
                return 0;
            }
        }

        int networkType = mTelephonyManager.getNetworkType();

        ReportManagerAPI.trace(mTag, "getNetworkType | networkType=" + networkType);
        return convertCellularNetworkType(networkType);
    }

    @Override
    public int getNumberOfHardSIMs() {
        // Reads the inherited count while holding the mHardSIMs monitor, so the read is ordered
        // with any update made under the same lock.
        synchronized (mHardSIMs) {
            return mNumberOfHardSIMs;
        }
    }

    @Override
    public int getPhoneType(int arg) {
        int phoneType = mTelephonyManager.getPhoneType();

        ReportManagerAPI.trace(mTag, "getPhoneType | phoneType=" + phoneType);
        return phoneType;
    }

    @Override
    public int getSIMCardCount() {
        // Reports the maximum number of subscriptions the device can have active at once, not how
        // many SIMs are inserted now.
        final int simCardCount = mSubscriptionManager.getActiveSubscriptionInfoCountMax();

        ReportManagerAPI.trace(mTag, "getSIMCardCount | simCardCount=" + simCardCount);
        return simCardCount;
    }

    @Nullable
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getSIMCardMCC(int slotId) {
        slotId = normalizeSlotId(slotId);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSIMCardMCC | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        SubscriptionInfo subInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            IntLogHelper.error(slotId, "getSIMCardMCC | unable to get subscription info | slotId=", mTag);
            return null;
        }

        String mccStr = "";

        try {
            ReflectionMethod<SubscriptionInfo, String> getMccString = ReflectionMethod.loadInstanceMethod(subInfo, "getMccString", String.class);
            mccStr = getMccString.invoke();
        } catch (Exception e) {
            ReportManagerAPI.warn(mTag, "SubscriptionInfo.getMccString not available: " + e);
        }

        ReportManagerAPI.trace(mTag, "getSIMCardMCC | mccStr=" + mccStr);
        return mccStr;
    }

    @Nullable
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getSIMCardMNC(int slotId) {
        slotId = normalizeSlotId(slotId);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSIMCardMNC | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        SubscriptionInfo subInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            IntLogHelper.error(slotId, "getSIMCardMNC | unable to get subscription info | slotId=", mTag);
            return null;
        }

        String mncStr = "";

        try {
            ReflectionMethod<SubscriptionInfo, String> getMncString = ReflectionMethod.loadInstanceMethod(subInfo, "getMncString", String.class);
            mncStr = getMncString.invoke();
        } catch (Exception e) {
            ReportManagerAPI.warn(mTag, "SubscriptionInfo.getMncString not available: " + e);
        }

        ReportManagerAPI.trace(mTag, "getSIMCardMNC | mncStr=" + mncStr);
        return mncStr;
    }

    @Override
    public int getSIMCardState(int slotId) {
        slotId = normalizeSlotId(slotId);

        int simState = mTelephonyManager.getSimState(slotId);

        ReportManagerAPI.trace(mTag, "getSIMCardState | simState=" + simState +
                " | slotId=" + slotId);
        return simState;
    }

    @Nullable
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getSIMOperator(int slotId) {
        slotId = normalizeSlotId(slotId);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSIMOperator | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "getSIMOperator | unable to get subscription id | slotId=", mTag);
            return null;
        }

        TelephonyManager manager = mTelephonyManager.createForSubscriptionId(subId);
        String simOperator = manager.getSimOperator();

        ReportManagerAPI.trace(mTag, "getSIMOperator | simOperator=" + simOperator +
                " | slotId=" + slotId);

        return simOperator;
    }

    @Nullable
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getSIMSerialNumber(int slotId) {
        slotId = normalizeSlotId(slotId);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSIMSerialNumber | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        SubscriptionInfo subInfo = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        if (subInfo == null) {
            IntLogHelper.error(slotId, "getSIMSerialNumber | unable to get subscription info | slotId=", mTag);
            return null;
        }

        String serialId = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later the subscription id is used as the serial number.
            final int subId = subInfo.getSubscriptionId();
            serialId = (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) ? String.valueOf(subId) : null;

            ReportManagerAPI.trace(mTag, "getSIMSerialNumber | Android 10 detected: use getSubscriptionId method" +
                    " to obtain serial number | slotId=" + slotId + " | subId=" + serialId);
        } else {
            serialId = subInfo.getIccId();
        }

        ReportManagerAPI.trace(mTag, "getSIMSerialNumber |  serialId=" + serialId +
                "| slotId=" + slotId);
        return serialId;
    }

    @Override
    public SIMSlotInfo.SIMState getSIMState() {
        int simState = mTelephonyManager.getSimState();

        ReportManagerAPI.trace(mTag, "getSIMState | simState=" + simState);
        return convertSIMSate(simState);
    }

    @Override
    @Nullable
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getSubscriberId(int slotId) {
        slotId = normalizeSlotId(slotId);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSubscriberId | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "getSubscriberId | unable to get subscription id | slotId=", mTag);
            return null;
        }

        try {
            TelephonyManager manager = mTelephonyManager.createForSubscriptionId(subId);
            String subscriberId = manager.getSubscriberId();

            ReportManagerAPI.trace(mTag, "getSubscriberId | subscriberId=" + subscriberId +
                    " | slotId=" + slotId);

            return subscriberId;
        } catch (SecurityException se) {
            ReportManagerAPI.info(mTag, "getSubscriberId | unable to get subscriber id | slotId=" +
                    slotId);
        } catch (Exception e) {
            ReportManagerAPI.error(mTag, "getSubscriberId | unable to get subscriber id | slotId=" +
                    slotId, e);
        }

        return null;
    }

    @Override
    @Nullable
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getSubscriptionId(int slotId) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getSubscriptionId | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        ReportManagerAPI.trace(mTag, "getSubscriptionId | subId=" + subId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return null;
        }

        return String.valueOf(subId);
    }

    @Override
    public boolean isNetworkRoaming() {
        boolean networkRoaming = mTelephonyManager.isNetworkRoaming();

        ReportManagerAPI.trace(mTag, "isNetworkRoaming | networkRoaming=" + networkRoaming);
        return networkRoaming;
    }

    @Override
    public boolean isVoiceCapable() {
        boolean voiceCapable = mTelephonyManager.isVoiceCapable();

        ReportManagerAPI.trace(mTag, "isVoiceCapable | voiceCapable=" + voiceCapable);
        return voiceCapable;
    }

    @Override
    public void listen(PhoneStateListener listener, int events) {
        ReportManagerAPI.trace(mTag, "listen | start listen to telephony states | events=" + events);
        mTelephonyManager.listen(listener, events);
    }

    @Override
    public HardSIMHandler makeHardSimHandler(int slotId, @NonNull DeviceController d) {
        return new HardSIMHandler29(slotId, this, d);
    }

    @Override
    public void monitorSIMCardChanges(Context context) {
        super.monitorSIMCardChanges(context);

        ReportManagerAPI.trace(mTag, "monitorSIMCardChanges | start listen to subscription info changes");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mSubscriptionManager.addOnSubscriptionsChangedListener(COMLibApp.getExecutor(), mSubChangedListener);
        } else {
            mSubscriptionManager.addOnSubscriptionsChangedListener(mSubChangedListener);
        }
    }

    @Override
    public void unmonitorSIMCardChanges(Context context) {
        super.unmonitorSIMCardChanges(context);

        ReportManagerAPI.trace(mTag, "unmonitorSIMCardChanges | stop listen to subscription info changes");
        mSubscriptionManager.removeOnSubscriptionsChangedListener(mSubChangedListener);
    }

    @Nullable
    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public String getNetworkOperator(int slotId) {
        slotId = normalizeSlotId(slotId);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "getNetworkOperator | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return null;
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "getNetworkOperator | unable to get subscription id | slotId=", mTag);
            return null;
        }

        final TelephonyManager manager = mTelephonyManager.createForSubscriptionId(subId);
        final String networkOperator = manager.getNetworkOperator();

        ReportManagerAPI.trace(mTag, "getNetworkOperator | networkOperator=" + networkOperator +
                " | slotId=" + slotId);
        return networkOperator;
    }

    @Override
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public boolean isNetworkRoaming(int slotId) {
        slotId = normalizeSlotId(slotId);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(mTag, "isNetworkRoaming | missing " +
                    Manifest.permission.READ_PHONE_STATE);
            return false;
        }

        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "isNetworkRoaming | unable to get subscription id | slotId=", mTag);
            return false;
        }

        final boolean networkRoaming = mSubscriptionManager.isNetworkRoaming(subId);

        ReportManagerAPI.trace(mTag, "isNetworkRoaming | networkRoaming=" + networkRoaming +
                " | slotId=" + slotId);
        return networkRoaming;
    }

    @Override
    public void listen(PhoneStateListener listener, int events, int slotId) {
        final int subId = subscriptionIdForSimSlotIndex(slotId);
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            IntLogHelper.error(slotId, "listen | unable to get subscription id | slotId=", mTag);
            return;
        }

        mTelephonyManager.createForSubscriptionId(subId)
                .listen(listener, events);
    }
}
