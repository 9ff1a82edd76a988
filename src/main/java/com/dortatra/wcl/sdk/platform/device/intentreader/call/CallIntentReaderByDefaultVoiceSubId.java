/*
 * Finds the slot for a call from the system's default voice subscription, ignoring the intent's
 * contents. Through reflection it calls SubscriptionManager.getDefaultVoiceSubId, then maps that
 * subscription id to a slot with DeviceController's subscription manager.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Intent;
import android.telephony.SubscriptionManager;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.ArrayList;
import java.util.HashMap;

class CallIntentReaderByDefaultVoiceSubId extends CallIntentReaderBase {

    private final DeviceController mDeviceController;
    private final ReflectionMethod<SubscriptionManager, ? extends Number> mGetDefaultVoiceSubId;

    public CallIntentReaderByDefaultVoiceSubId(DeviceController deviceController) throws Exception {
        // Any exception from loading the method leaves the constructor, so callers learn at
        // construction time that it is unavailable.
        mGetDefaultVoiceSubId = ReflectionMethod.loadStaticMethod(SubscriptionManager.class, "getDefaultVoiceSubId", Integer.TYPE);

        mDeviceController = deviceController;
    }

    public CallIntentReaderByDefaultVoiceSubId(DeviceController deviceController, HashMap<String, ArrayList<DeviceConfigEntry>> settings) throws Exception {
        // Only the presence of this config key is checked; its entries are not read.
        if(!settings.containsKey("/telephony/call-provider/dual-sim/intent/default-voice-subid")) {
            throw new Exception("not supported");
        }
        mGetDefaultVoiceSubId = ReflectionMethod.loadStaticMethod(SubscriptionManager.class, "getDefaultVoiceSubId", Integer.TYPE);

        mDeviceController = deviceController;
    }

    @Override
    public final Integer getSlotIdFromIntent(Intent intent) {
        // The intent argument is not consulted.
        final Number defVoiceSubId = mGetDefaultVoiceSubId.invoke();
        final int subId = defVoiceSubId.intValue();
        // A negative subscription id means there is no usable default, so no slot is reported.
        if(subId < 0) {
            return null;
        }
        final int slotId = mDeviceController.getSubscriptionManager().getSlotId(subId);
        // -1 from the lookup means the subscription has no slot.
        if(slotId == -1) {
            return null;
        }

        return slotId;
    }
}
