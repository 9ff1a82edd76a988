/*
 * Reads one physical SIM slot's details through a TelephonyManagerBase, passing the stored slot id
 * to each call. MCC and MNC are split from the SIM operator string only when it has at least four
 * characters and the IMSI starts with it. The network MCC comes from the network operator string
 * instead. The tag constructor lets subclasses supply their own log tag while keeping the hard-SIM
 * type.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

class HardSIMHandler extends SIMHandlerBase {

    /**
     * Protected so subclasses query the same slot through their own typed telephony manager.
     */
    protected final int mSlotId;

    @NonNull
    private final TelephonyManagerBase mTelephonyManager;

    public HardSIMHandler (int slotId, @NonNull TelephonyManagerBase telephonyManager, @NonNull DeviceController deviceController) {
        this("COMLib.HardSIMHandler", slotId, telephonyManager, deviceController);
    }

    @Override
    public String getMCC () {

        String mcc = null;

        String simOperator = mTelephonyManager.getSIMOperator(mSlotId);
        String imsi = getIMSI();
        // For example, operator "310260" with IMSI "310260123456789" gives MCC "310". A null IMSI
        // or operator, or an IMSI that does not start with the operator, gives null and a warning.
        // The four-character minimum leaves at least one character for the MNC.
        if (null != imsi && null != simOperator && simOperator.length() >= 4 && imsi.startsWith(simOperator)) {
            mcc = simOperator.substring(0,3);
        } else {
            ReportManagerAPI.warn(mTag, "unable to get sim MCC | simOperator=" + simOperator + " | imsi=" + imsi);
        }

        return mcc;
    }

    @Override
    public String getMNC () {

        String mnc = null;

        String simOperator = mTelephonyManager.getSIMOperator(mSlotId);
        String imsi = getIMSI();
        if (null != imsi && null != simOperator && simOperator.length() >= 4 && imsi.startsWith(simOperator)) {
            // For the same example, "310260" gives MNC "260", the rest of the string after the
            // three MCC digits.
            mnc = simOperator.substring(3);
        } else {
            ReportManagerAPI.warn(mTag, "unable to get sim MNC | simOperator=" + simOperator + " | imsi=" + imsi);
        }

        return mnc;
    }

    @Override
    public String getNetworkMCC () {

        String mcc = null;

        String operator = mTelephonyManager.getNetworkOperator(mSlotId);
        // For example, "23415" gives "234"; a null or shorter string leaves the result null.
        if (null != operator && operator.length() >= 4) {
            mcc = operator.substring(0, 3);
        }

        return mcc;
    }

    @Override
    @SIMSlotInfo.RadioType
    public int getRadioType () {

        int type;

        // Maps platform phone types to local codes: GSM 1, CDMA 2, SIP 3, none 0, and any other
        // value 4.
        switch (mTelephonyManager.getPhoneType(mSlotId)) {
            case TelephonyManager.PHONE_TYPE_GSM:
                type = 1;
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                type = 2;
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                type = 3;
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
                type = 0;
                break;
            default:
                type = 4;
                break;
        }

        return type;
    }

    @Override
    public String getCarrierName () {
        return null;
    }

    @Override
    public SIMSlotInfo.SIMState getState () {
        // Passes the raw card state through the manager's converter to get the SIMState enum.
        return mTelephonyManager.convertSIMSate(mTelephonyManager.getSIMCardState(mSlotId));
    }

    @Override
    public String getIMEI () {
        // The device IMEI is read per slot, so each slot can report its own value.
        return mTelephonyManager.getDeviceId(mSlotId);
    }

    @Override
    public String getIMSI () {
        return mTelephonyManager.getSubscriberId(mSlotId);
    }

    @Override
    public String getId () {
        return mTelephonyManager.getSIMSerialNumber(mSlotId);
    }

    @Override
    public String getMSISDN () {
        // NOTE: getLine1Number can return "", which is treated as no number
        String phoneNumber = mTelephonyManager.getLine1Number(mSlotId);
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = null; // make it explicit
        }
        return phoneNumber;
    }

    public HardSIMHandler (String tag, int slotId, @NonNull TelephonyManagerBase telephonyManager, @NonNull DeviceController deviceController) {

        // a hard SIM handler always has type TYPE_HARD_SIM
        super(tag, deviceController, slotId, SIMSlotInfo.SIMType.TYPE_HARD_SIM);

        mSlotId = slotId;
        mTelephonyManager = telephonyManager;
    }
}
