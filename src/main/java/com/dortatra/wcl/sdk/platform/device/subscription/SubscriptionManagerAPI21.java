package com.dortatra.wcl.sdk.platform.device.subscription;

import android.annotation.TargetApi;
import android.telephony.SubscriptionManager;

import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

/**
 * Subscription manager for API-21, whose SubscriptionManager is hidden: getSubId(int slot) (long[])
 * and getSlotId(long subId) are looked up by reflection; if they are absent the constructor throws
 * and the factory moves on.
 */
@TargetApi(21)
public class SubscriptionManagerAPI21 extends SubscriptionManagerBase {

    final ReflectionMethod<SubscriptionManager, long[]> mGetSubId;
    final ReflectionMethod<SubscriptionManager, Integer> mGetSlotId;

    public SubscriptionManagerAPI21 (DeviceController deviceController) throws Exception {
        super("SubscriptionManagerAPI21");
        mGetSubId = ReflectionMethod.loadStaticMethod(SubscriptionManager.class, "getSubId", long[].class, Integer.TYPE);
        mGetSlotId = ReflectionMethod.loadStaticMethod(SubscriptionManager.class, "getSlotId", Integer.TYPE, Long.TYPE);
    }

    @Override
    public int getSubscriptionId (int slotId) {
        long[] subIds = mGetSubId.invoke(slotId);
        // The first subscription of the slot; a slot without one answers -1.
        return subIds == null || subIds.length == 0 ? -1 : (int) subIds[0];
    }

    @Override
    public int getSlotId (int subscriptionId) {
        Integer slotId = mGetSlotId.invoke((long) subscriptionId);
        return slotId == null || slotId < 0 ? -1 : slotId;
    }
}
