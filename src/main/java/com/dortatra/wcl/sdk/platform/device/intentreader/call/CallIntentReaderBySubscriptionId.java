/*
 * Finds a call's slot from a subscription id stored in one of the configured extras. The id may be
 * stored as an Integer or a Long. DeviceController's subscription manager turns it into a slot.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Intent;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CallIntentReaderBySubscriptionId extends CallIntentReaderBase {

    private final DeviceController mDeviceController;
    private final List<String> mExtraKeyList;

    public CallIntentReaderBySubscriptionId(DeviceController deviceController, String extraKey) {
        mExtraKeyList = new ArrayList<>(1);
        mExtraKeyList.add(extraKey);

        mDeviceController = deviceController;
    }

    public CallIntentReaderBySubscriptionId(DeviceController deviceController, List<String> extraKeyList) {
        mExtraKeyList = extraKeyList;

        mDeviceController = deviceController;
    }

    public CallIntentReaderBySubscriptionId(DeviceController deviceController, HashMap<String, ArrayList<DeviceConfigEntry>> settings) throws Exception {
        // Throws "not supported" when genExtraKeyList finds no usable keys for this config path.
        mExtraKeyList = genExtraKeyList(settings.get("/telephony/call-provider/dual-sim/intent/subscription-id"), "extra");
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

        // getExtras is non-null here because findExtraKey already found the key. The raw object is
        // read so that both Integer and Long values are accepted.
        final Object subscriptionIdObj = intent.getExtras().get(extraKey);
        if(subscriptionIdObj == null) {
            return null;
        }

        final int subscriptionId;
        if(subscriptionIdObj instanceof Integer) {
            subscriptionId = (Integer)subscriptionIdObj;
        }
        else if(subscriptionIdObj instanceof Long) {
            // Narrowing keeps the low 32 bits: 5L gives 5, and 4294967297L gives 1.
            subscriptionId = (int) ((Long) subscriptionIdObj).longValue();
        }
        else {
            // Any other type, such as a String, becomes -1 and so yields null.
            subscriptionId = -1;
        }

        if(subscriptionId == -1) {
            return null;
        }
        // -1 from the lookup means the subscription has no slot.
        final int slotId = mDeviceController.getSubscriptionManager().getSlotId(subscriptionId);
        if(slotId == -1) {
            return null;
        }

        return slotId;
    }
}
