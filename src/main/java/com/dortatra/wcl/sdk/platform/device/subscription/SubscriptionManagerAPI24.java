package com.dortatra.wcl.sdk.platform.device.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

/**
 * Subscription manager for API-24, which also knows the default data subscription and the slot of
 * the default voice subscription.
 */
@TargetApi(24)
public class SubscriptionManagerAPI24 extends SubscriptionManagerAPI22 {

    public SubscriptionManagerAPI24 (Context context, DeviceController deviceController) throws Exception {
        super("SubscriptionManagerAPI24", 24, context);
    }

    @Override
    public int getDefaultDataId () {
        int subId = SubscriptionManager.getDefaultDataSubscriptionId();
        ReportManagerAPI.info(mTag, "getDefaultDataId | subId=" + subId);
        return subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID ? -1 : subId;
    }

    @Override
    public int getDefaultVoiceSlotId () {
        int subId = SubscriptionManager.getDefaultVoiceSubscriptionId();
        int slotId = subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID ? -1 : getSlotId(subId);
        ReportManagerAPI.info(mTag, "getVoiceSelectedSimSlot | subId=" + subId + " slotId=" + slotId);
        return slotId;
    }
}
