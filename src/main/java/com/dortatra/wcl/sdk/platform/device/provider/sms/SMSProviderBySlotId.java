/*
 * Stores the slot number itself in an SMS column named by the slot-id dual-sim config, shifted by
 * that entry's optional "min" offset. Loading fails when that config has no entry whose column
 * exists in the SMS table, or when another dual-sim config fully matches.
 */
package com.dortatra.wcl.sdk.platform.device.provider.sms;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class SMSProviderBySlotId extends SMSProviderBase {

    private final String mSlotIdColumn;
    private final int mMinValue;
    private final DeviceController mDeviceController;

    public SMSProviderBySlotId(DeviceController aDeviceController, HashMap<String, ArrayList<DeviceConfigEntry>> aConfigDB, @NonNull Set<String> smsDBColumns) throws Exception {
        super("SMSProviderBySlotId", aDeviceController, aConfigDB, "/telephony/sms-provider/dual-sim/db/slot-id", smsDBColumns);
        // we need some extra config here
        DeviceConfigEntry entry = findValidConfigEntry(aConfigDB.get("/telephony/sms-provider/dual-sim/db/slot-id"), smsDBColumns);
        if (entry == null) {
            throw new Exception("not supported");
        }
        mSlotIdColumn = entry.get("column");

        mDeviceController = aDeviceController;
        String min = entry.get("min");
        if (min != null) {
            // A non-numeric "min" throws NumberFormatException, which fails construction.
            mMinValue = Integer.parseInt(min);
        } else {
            mMinValue = 0;
        }
    }

    @Override
    public Integer convertSlotIdFromDBValue(String aValue) {
        if (TextUtils.isEmpty(aValue)) {
            return null;
        }
        // Example with min 1: "2" gives slot 1. A non-empty, non-numeric value throws
        // NumberFormatException to the caller.
        return Integer.parseInt(aValue) - mMinValue;
    }

    @Override
    public String convertSlotIdToDBValue(int slotID) {
        SIMSlotInfo slotInfo = mDeviceController.getTelephonyManager().getSIMSlotInfo(slotID);
        // Only hard SIM slots get a value, so with min 1 slot 0 is stored as "1"; any other type,
        // or missing slot info, gives null.
        if (slotInfo == null || slotInfo.getType() != SIMSlotInfo.SIMType.TYPE_HARD_SIM) {
            return null;
        }
        return String.valueOf(slotID + mMinValue);
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mSlotIdColumn;
    }
}
