/*
 * Maps SMS database values to SIM slots through the subscription manager; the class is marked for
 * API level 22. A row's "sub_id" holds a subscription id, which getSlotId turns into a slot and
 * getSubscriptionId turns back. It passes an empty config key to the base constructor, so no
 * dual-sim db key counts as its own and any fully matching one makes it refuse to load.
 */
package com.dortatra.wcl.sdk.platform.device.provider.sms;

import android.annotation.TargetApi;
import android.telephony.SubscriptionManager;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

@TargetApi(22)
class SMSProviderAPI22 extends SMSProviderBase {

    private final DeviceController mDeviceController;
    private final String mSubIdColumnName;

    public SMSProviderAPI22(DeviceController aDeviceController, HashMap<String, ArrayList<DeviceConfigEntry>> aConfigDB, @NonNull Set<String> smsDBColumns) throws Exception {
        super("SMSProviderAPI22", aDeviceController, aConfigDB, "", smsDBColumns);
        mDeviceController = aDeviceController;
        // The slot column is "sub_id" only when the SMS table has that column; otherwise it is
        // null and callers get no slot column.
        mSubIdColumnName = smsDBColumns.contains("sub_id") ? "sub_id" : null;
    }

    @Override
    public Integer convertSlotIdFromDBValue(String aValue) {
        int lSubId;
        try {
            // A null or non-numeric value throws here and is logged, so the caller gets null
            // instead of an exception.
            lSubId = Integer.parseInt(aValue);
        } catch (NumberFormatException e) {
            ReportManagerAPI.warn(mTag, "unable to convert slot id value: " + aValue + " -- " + e.getMessage());
            return null;
        }
        if (lSubId == -1) {
            return null;
        }
        int lSlot = mDeviceController.getSubscriptionManager().getSlotId(lSubId);
        if (lSlot == -1) {
            return null;
        }
        return lSlot;
    }

    @Override
    public String convertSlotIdToDBValue(int slotID) {
        int lSubId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotID);
        if (lSubId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return null;
        }
        return Integer.toString(lSubId);
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mSubIdColumnName;
    }
}
