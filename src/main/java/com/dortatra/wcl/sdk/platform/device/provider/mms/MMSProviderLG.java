package com.dortatra.wcl.sdk.platform.device.provider.mms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import unnamed.FileNames;

/**
 * Provider to set a database column number for LG devices.
 *
 */
class MMSProviderLG extends MMSProviderBase {
    private final String mLGIdColumn;

    private final DeviceController mDeviceController;

    public MMSProviderLG(DeviceController deviceController,
                         HashMap<String, ArrayList<DeviceConfigEntry>> config,
                         @NonNull Set<String> dbColumns) throws Exception {
        super("MMSProviderLG", deviceController, dbColumns);

        DeviceConfigEntry configEntry = findValidConfigEntry(config.get("/telephony/mms-provider/dual-sim/db/lg"), dbColumns);
        mLGIdColumn = configEntry.get("column");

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

        // The stored value combines the serial number and IMSI, and it is resolved back to the
        // slot whose SIM has both.
        int slotId = mDeviceController.getTelephonyManager().getSlotIdBySIMSerialNumberIMSI(slotIdDBValue);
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
        final String imsi = mDeviceController.getTelephonyManager().getIMSI(slotId);
        final String serial = mDeviceController.getTelephonyManager().getSIMSerialNumber(slotId);
        // Both parts are needed; if either is missing nothing is written, so rows never hold a
        // partial value.
        return TextUtils.isEmpty(imsi) || TextUtils.isEmpty(serial) ? null : FileNames.join(serial, "", imsi);
    }

    /**
     * Return the column name used in the MMS DB.
     *
     * @return The column name used in the MMS DB or <tt>null</tt>
     */
    @Override
    public final String getSlotIdDBColumnName() {
        return mLGIdColumn;
    }
}
