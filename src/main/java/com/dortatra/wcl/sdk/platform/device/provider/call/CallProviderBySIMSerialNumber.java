/*
 * Maps SIM serial numbers stored in the call log to SIM slot indices through the device
 * controller's telephony manager. The column is named by the sim-serial-number configuration
 * entry, and construction throws when no such entry names an existing call-log column.
 */
package com.dortatra.wcl.sdk.platform.device.provider.call;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class CallProviderBySIMSerialNumber extends CallProviderBase {

    //
    //
    //  Members
    //
    //

    private final DeviceController mDeviceController;
    private final String mSIMSerialNumberColumn;

    //
    //
    //  Methods
    //
    //

    public CallProviderBySIMSerialNumber(final DeviceController deviceController, final HashMap<String, ArrayList<DeviceConfigEntry>> entries, @NonNull final Set<String> dbColumnNames) throws Exception {
        super("CallProviderBySIMSerialNumber", dbColumnNames);

        //
        //  Read entry.
        //

        final DeviceConfigEntry entry = findValidConfigEntry(entries.get("/telephony/call-provider/dual-sim/db/sim-serial-number"), dbColumnNames);
        // Throwing here is how the factory learns that this provider cannot be used, so it can try
        // the next one.
        if (entry == null)
            throw new Exception("not supported");
        mSIMSerialNumberColumn = entry.get("column");
        mDeviceController = deviceController;
    }

    // Overrides

    @Override
    public Integer convertSlotIdFromDBValue(final String dbValue) {
        // serialNumber not set
        if (TextUtils.isEmpty(dbValue))
            return null;

        // no slot found for this serial number
        final int slotId = mDeviceController.getTelephonyManager().getSlotIdBySIMSerialNumber(dbValue);
        // A -1 from the serial lookup is turned into null, so callers see one "no slot" value.
        if (slotId == -1)
            return null;
        return slotId;
    }

    @Override
    public String convertSlotIdToDBValue(final int slotId) {
        // no hard sim found on this slot
        final SIMSlotInfo simSlotInfo = mDeviceController.getTelephonyManager().getSIMSlotInfo(slotId);
        // Only a slot whose info reports a hard SIM gets a serial. An empty slot or any other SIM
        // type yields null, so nothing is written for it.
        if (simSlotInfo == null || simSlotInfo.getType() != SIMSlotInfo.SIMType.TYPE_HARD_SIM)
            return null;
        return mDeviceController.getTelephonyManager().getSIMSerialNumber(slotId);
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mSIMSerialNumberColumn;
    }
}
