/*
 * Fallback manager with no slot or subscription mapping: both lookups return -1, as do the
 * inherited default data and voice ids.
 */
package com.dortatra.wcl.sdk.platform.device.subscription;

public class SubscriptionManagerSingleSIM extends SubscriptionManagerBase {

    public SubscriptionManagerSingleSIM () {
        super("SubscriptionManagerSingleSIM");
    }

    @Override
    public int getSlotId (int subId) {
        return -1;
    }

    @Override
    public int getSubscriptionId (int slotId) {
        return -1;
    }
}
