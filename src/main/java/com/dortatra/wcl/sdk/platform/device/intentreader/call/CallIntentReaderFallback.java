/*
 * Chains built-in readers that use fixed extra names instead of config. Each reader is asked in
 * turn, and the first non-null slot is returned.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Intent;

import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ICallIntentReader;

import java.util.ArrayList;
import java.util.Arrays;

class CallIntentReaderFallback extends CallIntentReaderBase {

    /**
     * List order is the query order.
     */
    private final ArrayList<ICallIntentReader> mParsers = new ArrayList<>(4);

    public CallIntentReaderFallback(DeviceController deviceController) {
        // Both "subscription" and "phone_type" are read as subscription ids, in that order.
        mParsers.add(new CallIntentReaderBySubscriptionId(deviceController, Arrays.asList("subscription", "phone_type")));
        mParsers.add(new CallIntentReaderBySIMSerialNumber(deviceController, "simSerialNumber"));
        mParsers.add(new CallIntentReaderBySlotId(Arrays.asList("slot", "com.android.phone.extra.slot")));

        // Only the default-voice reader's constructor declares exceptions. If it fails, the
        // phone-account reader is already added and four readers remain.
        try {
            mParsers.add(new CallIntentReaderByPhoneAccount(deviceController, "android.telecom.extra.PHONE_ACCOUNT_HANDLE"));
            mParsers.add(new CallIntentReaderByDefaultVoiceSubId(deviceController));
        } catch (Exception e) {
            //nop
        }
    }

    @Override
    public final Integer getSlotIdFromIntent(Intent intent) {
        // The default-voice reader comes last, and it ignores the intent. So it decides only when
        // no intent extra gave a slot.
        for (ICallIntentReader reader : mParsers) {
            final Integer slotId = reader.getSlotIdFromIntent(intent);
            if(slotId != null) {
                return slotId;
            }
        }

        return null;
    }
}
