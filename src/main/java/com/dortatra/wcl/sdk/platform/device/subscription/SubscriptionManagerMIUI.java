/*
 * Maps between subscription ids and SIM slots through MIUI's SimInfoManager, so it works only
 * where that class exists.
 */
package com.dortatra.wcl.sdk.platform.device.subscription;

import android.content.Context;

import miui.telephony.SimInfoManager;

public class SubscriptionManagerMIUI extends SubscriptionManagerBase {

    private final Context mContext;

    public SubscriptionManagerMIUI (Context context) {

        super("SubscriptionManagerMIUI");

        mContext = context;
        // Calling the API here makes construction fail on devices without a working
        // implementation, which lets the factory move on.
        SimInfoManager.getAllSimCount(context); // probe the MIUI API
    }

    @Override
    public int getSlotId (int subId) {
        return SimInfoManager.getSlotIdBySimInfoId(mContext, subId);
    }

    @Override
    public int getSubscriptionId (int slotId) {
        // The long SIM id is narrowed to int by a cast.
        return (int) SimInfoManager.getSimIdBySlotId(mContext, slotId);
    }

    public static class ClassLoader {
        /**
         * The factory loads these class names before constructing this manager.
         */
        public static String[] DEPENDENCIES = { "miui.telephony.SimInfoManager" };
    }
}
