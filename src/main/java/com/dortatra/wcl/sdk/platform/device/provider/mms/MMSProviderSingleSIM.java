package com.dortatra.wcl.sdk.platform.device.provider.mms;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.Set;

/**
 * Provider used to blindly handle MMS if the device is single SIM or the SIM slot identifier of the MMS DB cannot be preserved.
 *
 */
class MMSProviderSingleSIM extends MMSProviderBase {

    /**
     * This provider does not read config, so it can always be built and serves as the last
     * fallback.
     */
    public MMSProviderSingleSIM(DeviceController deviceController, @NonNull Set<String> dbColumns) {
        super("MMSProviderSingleSIM", deviceController, dbColumns);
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
        // Nothing done, cannot preserve slot id
        return null;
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
        // Nothing done, cannot preserve slot id
        return null;
    }

    /**
     * Return the column name used in the MMS DB.
     *
     * @return The column name used in the MMS DB or <tt>null</tt>
     */
    @Override
    public final String getSlotIdDBColumnName() {
        // A null column tells callers that no slot id is stored and turns off the not-found trace
        // in getSlotIdFromIntent.
        return null;
    }
}
