package com.dortatra.wcl.sdk.platform.device.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.List;

/**
 * Maps slots and subscriptions through the public SubscriptionManager of API-22; -1 when nothing is
 * active there or READ_PHONE_STATE is missing.
 */
@TargetApi(22)
public class SubscriptionManagerAPI22 extends SubscriptionManagerBase {

    protected final SubscriptionManager mSubscriptionManager;

    public SubscriptionManagerAPI22 (Context context, DeviceController deviceController) throws Exception {
        this("SubscriptionManagerAPI22", 22, context);
    }

    protected SubscriptionManagerAPI22 (String tag, int minSdk, Context context) throws Exception {
        super(tag);
        // An older platform throws here, so the factory tries the next manager.
        if (Build.VERSION.SDK_INT < minSdk) {
            throw new Exception("requires API " + minSdk);
        }
        mSubscriptionManager = SubscriptionManager.from(context);
    }

    @Override
    public int getSubscriptionId (int slotId) {
        try {
            SubscriptionInfo info = mSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
            return info == null ? -1 : info.getSubscriptionId();
        } catch (SecurityException e) {
            ReportManagerAPI.warn(mTag, "getSubscriptionId | missing android.permission.READ_PHONE_STATE");
            return -1;
        }
    }

    @Override
    public int getSlotId (int subscriptionId) {
        try {
            List<SubscriptionInfo> infos = mSubscriptionManager.getActiveSubscriptionInfoList();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    if (info.getSubscriptionId() == subscriptionId) {
                        return info.getSimSlotIndex();
                    }
                }
            }
        } catch (SecurityException e) {
            ReportManagerAPI.warn(mTag, "getSlotId | missing android.permission.READ_PHONE_STATE");
        }
        return -1;
    }
}
