/*
 * Implements TelephonyManagerBase for a single SIM over the platform TelephonyManager, ignoring
 * the slot argument in every getter. The SIM count is settled once in the constructor from the
 * telephony system feature, the READ_PHONE_STATE permission and the device id. The identifier
 * getters check that permission on each call and return an empty string when it is not granted.
 * convertSlotId maps the -1 slot to 0.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

class TelephonyManagerSingleSIM extends TelephonyManagerBase {

    /**
     * Fixed at construction to 0 or 1 and never recomputed.
     */
    private final int mSIMCount;
    /**
     * Default SDK TelephonyManager
     */
    private final TelephonyManager mTelephonyManager;

    public TelephonyManagerSingleSIM(@NonNull Context context,
                                     @NonNull DeviceController deviceController) {
        super(TelephonyManagerSingleSIM.class.getSimpleName(), deviceController);

        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final PackageManager packageManager = context.getPackageManager();
        boolean telephonyPresent = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        // With the telephony feature present, the count is 1 without checking the permission or
        // any device id.
        if (telephonyPresent) {
            mSIMCount = 1;
        } else {
            // Without the telephony feature, count a SIM only if a device id is readable.
            if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The device id is not queried without READ_PHONE_STATE, and the count is 0.
                mSIMCount = 0;
            } else {
                if (!TextUtils.isEmpty(mTelephonyManager.getDeviceId())) {
                    mSIMCount = 1;
                } else {
                    mSIMCount = 0;
                }
            }
        }
    }

    @Override
    @Nullable
    public CellLocation getCellLocation(int slotId) {
        return mTelephonyManager.getCellLocation();
    }

    @Override
    public int getCellularCallState(int slotId) {
        return mTelephonyManager.getCallState();
    }

    @Override
    public int getCellularNetworkType(int slotId) {
        return mTelephonyManager.getNetworkType();
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId(int slotId) {
        // The permission is checked on every call against COMLibApp.getContext(), not the
        // constructor's context. Granting it later therefore takes effect without rebuilding this
        // object; until then the result is an empty string.
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            return mTelephonyManager.getDeviceId();
        }
    }

    @Override
    public String getLine1Number(int slotId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            return mTelephonyManager.getLine1Number();
        }
    }

    @Override
    public String getNetworkOperator(int slotId) {
        return mTelephonyManager.getNetworkOperator();
    }

    @Override
    public int getPhoneType(int slotId) {
        // Returns the platform phone type regardless of slotId, so every slot reports the same
        // value.
        return mTelephonyManager.getPhoneType();
    }

    @Override
    public int getSIMCardCount() {
        return mSIMCount;
    }

    /**
     * SIM state, SIM operator and network operator are read without the permission check that
     * guards the identifier getters.
     */
    @Override
    public int getSIMCardState(int slotId) {
        return mTelephonyManager.getSimState();
    }

    @Override
    public String getSIMOperator(int slotId) {
        return mTelephonyManager.getSimOperator();
    }

    @Override
    public String getSIMSerialNumber(int slotId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            return mTelephonyManager.getSimSerialNumber();
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getSubscriberId(int slotId) {
        if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        } else {
            return mTelephonyManager.getSubscriberId();
        }
    }

    @Override
    public boolean isNetworkRoaming(int slotId) {
        return mTelephonyManager.isNetworkRoaming();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isVoiceCapable() {
        return mTelephonyManager.isVoiceCapable();
    }

    @Override
    public void listen(final PhoneStateListener listener, int events, int slotId) {
        // Registers with the platform manager directly, and the slot is not used.
        mTelephonyManager.listen(listener, events);
    }

    @Override
    public int convertSlotId(int slotId) {
        if (slotId == -1) {
            return 0;
        } else {
            return slotId;
        }
    }
}
