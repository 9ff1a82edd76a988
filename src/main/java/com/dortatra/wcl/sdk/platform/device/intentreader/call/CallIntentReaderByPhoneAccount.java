/*
 * Finds a call's slot from a PhoneAccountHandle carried in one of the configured extras. The
 * handle's id string is parsed as a subscription id and then mapped to a slot by
 * DeviceController's subscription manager.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.annotation.TargetApi;
import android.content.Intent;
import android.telecom.PhoneAccountHandle;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CallIntentReaderByPhoneAccount extends CallIntentReaderBase {

    private static final String TAG = "COMLib.CallIntentReaderByPhoneAccount";
    private final DeviceController mDeviceController;
    private final List<String> mExtraKeyList;

    public CallIntentReaderByPhoneAccount(DeviceController deviceController, String extraKey) {
        // Wraps the single key in a one-element list so lookup matches the list constructor.
        mExtraKeyList = new ArrayList<>(1);
        mExtraKeyList.add(extraKey);

        mDeviceController = deviceController;
    }

    public CallIntentReaderByPhoneAccount(DeviceController deviceController, List<String> extraKeyList) {
        mExtraKeyList = extraKeyList;

        mDeviceController = deviceController;
    }

    public CallIntentReaderByPhoneAccount(DeviceController deviceController, HashMap<String, ArrayList<DeviceConfigEntry>> settings) throws Exception {
        // Reads the "extra" value of each entry under this config key; a null result means the
        // device config gives no keys.
        mExtraKeyList = genExtraKeyList(settings.get("/telephony/call-provider/dual-sim/intent/phone-acount"), "extra");
        if(mExtraKeyList == null) {
            throw new Exception("not supported");
        }

        mDeviceController = deviceController;
    }

    @Override
    @TargetApi(23)
    public Integer getSlotIdFromIntent(Intent intent) {
        final String extraKey = findExtraKey(intent, mExtraKeyList);
        if(extraKey == null) {
            return null;
        }

        final int subId;
        // Both reading the parcelable and parsing can throw; for example a handle id of "abc"
        // raises NumberFormatException, which is logged as a warning and yields null.
        try {
            final PhoneAccountHandle pahObject = intent.getParcelableExtra(extraKey);
            if(pahObject == null) {
                return null;
            }

            // A handle id of "3" gives subscription id 3.
            subId = Integer.parseInt(pahObject.getId());
        }
        catch(Exception e) {
            ReportManagerAPI.warn(TAG, "Not able to retrieve object: "+e.getMessage());
            return null;
        }

        // -1 is treated as no subscription.
        if(subId == -1) {
            return null;
        }
        final int slotId = mDeviceController.getSubscriptionManager().getSlotId(subId);
        if(slotId == -1) {
            return null;
        }

        return slotId;
    }
}
