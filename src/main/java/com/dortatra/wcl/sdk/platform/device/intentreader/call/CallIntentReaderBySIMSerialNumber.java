/*
 * Finds a call's slot from a SIM serial number string. The number is read from the first
 * configured extra the intent carries. DeviceController's telephony manager is then asked which
 * slot holds that SIM.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Intent;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CallIntentReaderBySIMSerialNumber extends CallIntentReaderBase {

    private final DeviceController mDeviceController;
    private final List<String> mExtraKeyList;

    public CallIntentReaderBySIMSerialNumber(DeviceController deviceController, String extraKey) {
        // Wraps the single key in a one-element list so lookup matches the list constructor.
        mExtraKeyList = new ArrayList<>(1);
        mExtraKeyList.add(extraKey);

        mDeviceController = deviceController;
    }

    public CallIntentReaderBySIMSerialNumber(DeviceController deviceController, List<String> extraKeyList) {
        mExtraKeyList = extraKeyList;

        mDeviceController = deviceController;
    }

    public CallIntentReaderBySIMSerialNumber(DeviceController deviceController, HashMap<String, ArrayList<DeviceConfigEntry>> settings) throws Exception {
        // Throws "not supported" when the config lacks usable keys, which lets the factory move on
        // to its next strategy.
        mExtraKeyList = genExtraKeyList(settings.get("/telephony/call-provider/dual-sim/intent/sim-serial-number"), "extra");
        if(mExtraKeyList == null) {
            throw new Exception("not supported");
        }

        mDeviceController = deviceController;
    }

    @Override
    public Integer getSlotIdFromIntent(Intent intent) {
        final String extraKey = findExtraKey(intent, mExtraKeyList);
        if(extraKey == null) {
            return null;
        }

        final String serialNumber = intent.getStringExtra(extraKey);
        // A key can be present yet hold null; that gives no slot.
        if(serialNumber == null) {
            return null;
        }

        final int slotId = mDeviceController.getTelephonyManager().getSlotIdBySIMSerialNumber(serialNumber);
        // -1 means no slot holds a SIM with that serial number.
        if(slotId == -1) {
            return null;
        }

        return slotId;
    }
}
