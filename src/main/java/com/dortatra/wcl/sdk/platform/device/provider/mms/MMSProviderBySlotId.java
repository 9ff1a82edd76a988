package com.dortatra.wcl.sdk.platform.device.provider.mms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Provider to set a database column number for devices implementing a slot id (offset by the configured minimum value).
 *
 */
class MMSProviderBySlotId extends MMSProviderBase {

    private final String mSlotIdColumn;
    private final int mMinValue;

    private final DeviceController mDeviceController;

    public MMSProviderBySlotId(DeviceController deviceController,
                               HashMap<String, ArrayList<DeviceConfigEntry>> config,
                               @NonNull Set<String> dbColumns) throws Exception {
        super("MMSProviderBySlotId", deviceController, dbColumns);

        // The "min" value is the DB value of the first slot. For example, with min 1, slot 0 is
        // stored as "1" and slot 1 as "2".
        DeviceConfigEntry configEntry = findValidConfigEntry(config.get("/telephony/mms-provider/dual-sim/db/slot-id"), dbColumns);
        mSlotIdColumn = configEntry.get("column");
        String minStr = configEntry.get("min");
        // A non-numeric "min" throws here, and the factory then tries the next provider kind.
        mMinValue = minStr != null ? Integer.parseInt(minStr) : 0;
        mDeviceController = deviceController;
    }

    /**
     * Convert the value of slot identifier got from the MMS DB to public slot identifier.
     * <p>
     * If the value cannot be converted or do not correspond to a physical SIM slot that has a SIM Card inserted,
     * the method must return <tt>null</tt>.
     *
     * @param slotIdDBValue Slot identifier value got from the MMS DB
     * @return A valid identifier of physical SIM slot, or <tt>null</tt>.
     */
    @Nullable
    @Override
    public Integer convertSlotIdFromDBValue(String slotIdDBValue) {
        // A non-numeric value, or one below min, yields null.
        if (TextUtils.isEmpty(slotIdDBValue)) {
            return null;
        }
        try {
            final int slotId = Integer.parseInt(slotIdDBValue) - mMinValue;
            return slotId < 0 ? null : slotId;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Convert the public slot identifier to the value used in the MMS DB.
     * <p>
     * If no value corresponds to the given slot identifier, the method must return <tt>null</tt>.
     *
     * @param slotId A valid identifier of physical SIM slot
     * @return Slot identifier value used in the MMS DB, or <tt>null</tt>.
     * @see #getSlotIdDBColumnName()
     */
    @Nullable
    @Override
    public String convertSlotIdToDBValue(int slotId) {
        final SIMSlotInfo slotInfo = mDeviceController.getTelephonyManager().getSIMSlotInfo(slotId);
        // Only physical SIM slots get a DB value; an unknown slot or one of another type yields
        // null.
        return slotInfo == null || slotInfo.getType() != SIMSlotInfo.SIMType.TYPE_HARD_SIM ? null : String.valueOf(slotId + mMinValue);
    }

    /**
     * Return the column name used in the MMS DB.
     *
     * @return The column name used in the MMS DB or <tt>null</tt>
     */
    @Override
    public final String getSlotIdDBColumnName() {
        return mSlotIdColumn;
    }
}
