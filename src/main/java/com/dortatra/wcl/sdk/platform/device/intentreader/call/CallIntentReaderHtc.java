/*
 * Reads which SIM slot a call intent refers to by checking one or more candidate extra keys. The
 * key list comes from device config, a single key or a caller's list. getSlotIdFromIntent picks a
 * key through the base class's findExtraKey, reads its int value and turns it into a slot id
 * through the device controller's telephony manager.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Intent;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CallIntentReaderHtc extends CallIntentReaderBase {

    private final List<String> mExtraKeyList;

    private final DeviceController mDeviceController;

    public CallIntentReaderHtc(final DeviceController deviceController, final HashMap<String, ArrayList<DeviceConfigEntry>> configMap) throws Exception {
        // When genExtraKeyList yields null the constructor throws, so this reader is never built
        // without a key list.
        final ArrayList<DeviceConfigEntry> configEntryList = configMap.get("/telephony/call-provider/dual-sim/intent/htc-sim-slot");
        mExtraKeyList = genExtraKeyList(configEntryList, "extra");
        if (mExtraKeyList == null) {
            throw new Exception("not supported");
        }

        mDeviceController = deviceController;
    }

    public CallIntentReaderHtc(final DeviceController deviceController, final String extraKey) {
        mExtraKeyList = new ArrayList<>(1);
        mExtraKeyList.add(extraKey);
        mDeviceController = deviceController;
    }

    public CallIntentReaderHtc(final DeviceController deviceController, final List<String> extraKeyList) {
        mExtraKeyList = extraKeyList;
        mDeviceController = deviceController;
    }

    @Override
    public Integer getSlotIdFromIntent(final Intent intent) {
        final String extraKey = findExtraKey(intent, mExtraKeyList);
        if (extraKey == null) {
            return null;
        }

        // There are three outcomes. Null means findExtraKey found no key. -1 means the extra is
        // absent or holds -1, and it is returned without mapping. Any other value is mapped, so an
        // extra of 1 returns getSlotIdFromIntentSlot(1).
        final int simSlot = intent.getIntExtra(extraKey, -1);
        if (simSlot == -1) {
            return -1;
        }

        return mDeviceController.getTelephonyManager().getSlotIdFromIntentSlot(simSlot);
    }
}
