/*
 * Ties SMS rows to SIM slots through a column named by the lg dual-sim config. Reading a slot back
 * hands the whole stored value to getSlotIdBySIMSerialNumberIMSI. Loading fails when that config
 * has no entry whose column exists in the SMS table, or when another dual-sim config fully
 * matches.
 */
package com.dortatra.wcl.sdk.platform.device.provider.sms;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import unnamed.FileNames;

/**
 * Stores the SIM serial number and the IMSI combined through FileNames.join, and maps that
 * value back to a slot.
 */
class SMSProviderLG extends SMSProviderBase {

    private final String mLGIdColumn;
    private final DeviceController mDeviceController;

    public SMSProviderLG(DeviceController aDeviceController, HashMap<String, ArrayList<DeviceConfigEntry>> aConfigDB, @NonNull Set<String> smsDBColumns) throws Exception {
        super("SMSProviderLG", aDeviceController, aConfigDB, "/telephony/sms-provider/dual-sim/db/lg", smsDBColumns);

        // we need some extra config here
        DeviceConfigEntry entry = findValidConfigEntry(aConfigDB.get("/telephony/sms-provider/dual-sim/db/lg"), smsDBColumns);
        if (entry == null) {
            throw new Exception("not supported");
        }
        mLGIdColumn = entry.get("column");

        mDeviceController = aDeviceController;
    }

    @Override
    public Integer convertSlotIdFromDBValue(String aValue) {
        if (TextUtils.isEmpty(aValue)) {
            return null;
        }
        // -1 from the lookup means no current slot matches, which gives null.
        int slotId = mDeviceController.getTelephonyManager().getSlotIdBySIMSerialNumberIMSI(aValue);
        if (slotId == -1) {
            return null;
        }
        return slotId;
    }

    @Override
    public String convertSlotIdToDBValue(int slotID) {
        String imsi = mDeviceController.getTelephonyManager().getIMSI(slotID);
        String serialNumber = mDeviceController.getTelephonyManager().getSIMSerialNumber(slotID);
        // Both parts must be non-empty; a slot missing either one gets no value rather than a
        // partial key.
        if (TextUtils.isEmpty(imsi) || TextUtils.isEmpty(serialNumber)) {
            return null;
        }
        // The arguments go in this order: serial number, then an empty string, then IMSI.
        return FileNames.join(serialNumber, "", imsi);
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mLGIdColumn;
    }
}
