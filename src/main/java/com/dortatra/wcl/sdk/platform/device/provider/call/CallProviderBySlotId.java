/*
 * Stores the SIM slot index itself in a configured call-log column, shifted by an optional "min"
 * offset from the slot-id configuration entry. Reading subtracts the offset, and writing adds it
 * only for slots holding a hard SIM. Construction throws when no entry names an existing call-log
 * column.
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

class CallProviderBySlotId extends CallProviderBase {

    //
    //
    //  Members
    //
    //

    private final DeviceController mDeviceController;
    private final String mSlotIdColumn;
    private final int mMinValue;

    //
    //
    //  Methods
    //
    //

    public CallProviderBySlotId(final DeviceController deviceController, final HashMap<String, ArrayList<DeviceConfigEntry>> entries, @NonNull final Set<String> dbColumnNames) throws Exception {
        super("CallProviderBySlotId", dbColumnNames);

        //
        //  Read entry.
        //

        final DeviceConfigEntry entry = findValidConfigEntry(entries.get("/telephony/call-provider/dual-sim/db/slot-id"), dbColumnNames);
        if (entry == null)
            throw new Exception("not supported");
        mSlotIdColumn = entry.get("column");
        mDeviceController = deviceController;

        final String minStr = entry.get("min");
        // Without "min" the offset is 0, so stored values equal slot indices; a non-numeric "min"
        // throws from the constructor.
        if (minStr != null)
            mMinValue = Integer.parseInt(minStr);
        else
            mMinValue = 0;
    }

    @Override
    public Integer convertSlotIdFromDBValue(final String dbValue) {
        if (TextUtils.isEmpty(dbValue))
            return null;
        // A non-numeric value throws NumberFormatException to the caller. With min 1, the stored
        // value "2" maps to slot 1.
        final int slotId = Integer.parseInt(dbValue);
        return (slotId - mMinValue);
    }

    @Override
    public String convertSlotIdToDBValue(final int slotId) {
        final SIMSlotInfo simSlotInfo = mDeviceController.getTelephonyManager().getSIMSlotInfo(slotId);
        if (simSlotInfo == null || simSlotInfo.getType() != SIMSlotInfo.SIMType.TYPE_HARD_SIM)
            return null;
        // With min 1, slot 0 is written as "1", the inverse of the read conversion.
        return String.valueOf(slotId + mMinValue);
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mSlotIdColumn;
    }
}
