/*
 * Stores the value getIMSI reports for a slot in an SMS column named by the subscriber-id dual-sim
 * config, and maps a stored value back with getSlotIdByIMSI. Loading fails when that config has no
 * entry whose column exists in the SMS table, or when another dual-sim config fully matches.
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

class SMSProviderBySubscriberId extends SMSProviderBase {

    private final String mSubscriberIdColumn;
    private final DeviceController mDeviceController;

    public SMSProviderBySubscriberId(DeviceController aDeviceController, HashMap<String, ArrayList<DeviceConfigEntry>> aConfigDB, @NonNull Set<String> smsDBColumns) throws Exception {
        super("SMSProviderBySubscriberId", aDeviceController, aConfigDB, "/telephony/sms-provider/dual-sim/db/subscriber-id", smsDBColumns);
        // we need some extra config here
        DeviceConfigEntry entry = findValidConfigEntry(aConfigDB.get("/telephony/sms-provider/dual-sim/db/subscriber-id"), smsDBColumns);
        if (entry == null) {
            throw new Exception("not supported");
        }
        // The column comes from the first matching entry that findValidConfigEntry finds.
        mSubscriberIdColumn = entry.get("column");
        mDeviceController = aDeviceController;
    }

    @Override
    public Integer convertSlotIdFromDBValue(String aValue) {
        if (TextUtils.isEmpty(aValue)) {
            return null;
        }
        // Empty values give null before the lookup; -1 from the lookup means no slot carries this
        // value, which also gives null.
        int slotId = mDeviceController.getTelephonyManager().getSlotIdByIMSI(aValue);
        if (slotId == -1) {
            return null;
        }
        return slotId;
    }

    @Override
    public String convertSlotIdToDBValue(int slotID) {
        SIMSlotInfo slotInfo = mDeviceController.getTelephonyManager().getSIMSlotInfo(slotID);
        // Only slots reported as hard SIMs get a value; any other type, or missing slot info,
        // gives null.
        if (slotInfo == null || slotInfo.getType() != SIMSlotInfo.SIMType.TYPE_HARD_SIM) {
            return null;
        }
        return mDeviceController.getTelephonyManager().getIMSI(slotID);
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mSubscriberIdColumn;
    }
}
