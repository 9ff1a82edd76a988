/*
 * Stores a slot's subscription id in an SMS column named by the subscription-id dual-sim config,
 * and maps it back through the subscription manager. It works like SMSProviderAPI22 but takes its
 * column from config. It fails to load when no entry's column is in the SMS table, or when another
 * dual-sim config fully matches.
 */
package com.dortatra.wcl.sdk.platform.device.provider.sms;

import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class SMSProviderBySubscriptionId extends SMSProviderBase {

    private final String mSubscriptionIdColumn;
    private final DeviceController mDeviceController;

    public SMSProviderBySubscriptionId(DeviceController aDeviceController, HashMap<String, ArrayList<DeviceConfigEntry>> aConfigDB, @NonNull Set<String> smsDBColumns) throws Exception {
        super("SMSProviderBySubscriptionId", aDeviceController, aConfigDB, "/telephony/sms-provider/dual-sim/db/subscription-id", smsDBColumns);
        // we need some extra config here
        DeviceConfigEntry entry = findValidConfigEntry(aConfigDB.get("/telephony/sms-provider/dual-sim/db/subscription-id"), smsDBColumns);
        if (entry == null) {
            throw new Exception("not supported");
        }
        mSubscriptionIdColumn = entry.get("column");
        mDeviceController = aDeviceController;
    }

    @Override
    public Integer convertSlotIdFromDBValue(String aValue) {
        if (TextUtils.isEmpty(aValue)) {
            return null;
        }
        // Unlike SMSProviderAPI22, this does not catch a non-numeric value, so
        // NumberFormatException reaches the caller.
        int lSubId = Integer.parseInt(aValue);
        // -1 stands for no subscription and is not looked up.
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
        // For example, if the subscription manager reports 4 for the slot, "4" is stored; an
        // invalid id gives null.
        if (lSubId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return null;
        }
        return String.valueOf(lSubId);
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mSubscriptionIdColumn;
    }
}
