package com.dortatra.wcl.sdk.platform.device.provider.mms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Provider to set a database column number for devices implementing a subscriber id (IMSI).
 *
 */
class MMSProviderBySubscriberId extends MMSProviderBase {

    private final String mSubscriberIdColumn;

    private final DeviceController mDeviceController;

    public MMSProviderBySubscriberId(DeviceController deviceController,
                                     HashMap<String, ArrayList<DeviceConfigEntry>> config,
                                     @NonNull Set<String> dbColumns) throws Exception {
        super("MMSProviderBySubscriberId", deviceController, dbColumns);

        // Fails when the config has no subscriber-id key or none of its columns exist in the MMS
        // table.
        DeviceConfigEntry configEntry = findValidConfigEntry(config.get("/telephony/mms-provider/dual-sim/db/subscriber-id"), dbColumns);
        mSubscriberIdColumn = configEntry.get("column");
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
        if (TextUtils.isEmpty(slotIdDBValue)) {
            return null;
        }

        // The stored value is an IMSI, so the slot is found by whichever SIM currently carries
        // that IMSI; -1 means no such SIM is inserted.
        int slotId = mDeviceController.getTelephonyManager().getSlotIdByIMSI(slotIdDBValue);
        return slotId != -1 ? slotId : null;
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
        // Writes the slot's IMSI as-is, which may be null if the telephony manager has none for
        // that slot.
        return mDeviceController.getTelephonyManager().getIMSI(slotId);
    }

    /**
     * Return the column name used in the MMS DB.
     *
     * @return The column name used in the MMS DB or <tt>null</tt>
     */
    @Override
    public final String getSlotIdDBColumnName() {
        return mSubscriberIdColumn;
    }
}
