package com.dortatra.wcl.sdk.platform.device.subscription;

import android.annotation.TargetApi;
import android.content.Context;

import com.dortatra.wcl.sdk.platform.device.DeviceController;

/**
 * Subscription manager for API-23: the API-22 mapping, loaded only from API-23 on.
 */
@TargetApi(23)
public class SubscriptionManagerAPI23 extends SubscriptionManagerAPI22 {

    public SubscriptionManagerAPI23 (Context context, DeviceController deviceController) throws Exception {
        super("SubscriptionManagerAPI23", 23, context);
    }
}
