/*
 * Reads the slot number straight from an int extra, with no further lookup. The extra name is the
 * first configured key that the intent carries.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Intent;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CallIntentReaderBySlotId extends CallIntentReaderBase {

    private final List<String> mExtraKeyList;

    public CallIntentReaderBySlotId(String extraKey) {
        mExtraKeyList = new ArrayList<>(1);
        mExtraKeyList.add(extraKey);
    }

    public CallIntentReaderBySlotId(List<String> extraKeyList) {
        mExtraKeyList = extraKeyList;
    }

    public CallIntentReaderBySlotId(HashMap<String, ArrayList<DeviceConfigEntry>> settings) throws Exception {
        // Throws "not supported" when genExtraKeyList finds no usable keys for this config path.
        mExtraKeyList = genExtraKeyList(settings.get("/telephony/call-provider/dual-sim/intent/slot-id"), "extra");
        if(mExtraKeyList == null) {
            throw new Exception("not supported");
        }
    }

    @Override
    public Integer getSlotIdFromIntent(Intent intent) {
        final String extraKey = findExtraKey(intent, mExtraKeyList);
        if(extraKey == null) {
            return null;
        }

        // -1 is the default, so a stored -1 and a value that could not be read both end up as
        // null.
        final int slotId = intent.getIntExtra(extraKey, -1);
        if(slotId == -1) {
            return null;
        }

        return slotId;
    }
}
