package com.dortatra.wcl.sdk.platform.device.provider.mms;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Provider that stores the subscription id in the 'sub_id' column of the MMS DB (API 22 or later).
 *
 */
class MMSProviderAPI22 extends MMSProviderBase {

    private static final String SUB_ID_COLUMN = "sub_id";

    private final DeviceController mDeviceController;

    public MMSProviderAPI22(DeviceController deviceController,
                            HashMap<String, ArrayList<DeviceConfigEntry>> config,
                            @NonNull Set<String> dbColumns) throws Exception {
        super("MMSProviderAPI22", deviceController, dbColumns);

        // An empty column set means the MMS table could not be read, so the check is skipped and
        // the provider still loads.
        if (!dbColumns.isEmpty()) {
            if (!dbColumns.contains(SUB_ID_COLUMN)) {
                // Throwing here makes the factory treat this provider as unusable and move on to
                // the next kind.
                throw new Exception("column '" + SUB_ID_COLUMN + "' not found");
            }
        }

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
        // Null and empty both mean the row carries no subscription, so no slot can be derived.
        if (TextUtils.isEmpty(slotIdDBValue)) {
            return null;
        }

        int subId;

        try {
            subId = Integer.parseInt(slotIdDBValue);
        } catch (NumberFormatException e) {
            // A non-numeric value is logged and treated like a missing one rather than failing the
            // caller.
            ReportManagerAPI.warn(mTag, "unable to convert slot id value: " + slotIdDBValue + " -- " + e.getMessage());
            return null;
        }

        // -1 is treated as "no subscription" and is not passed on to the subscription manager.
        if (subId == -1) {
            return null;
        }

        // The DB holds a subscription id, not a slot; for example sub_id "3" maps to whatever slot
        // currently holds subscription 3, or null if none does.
        int slotId = mDeviceController.getSubscriptionManager().getSlotId(subId);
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
        // Returns null when the slot has no subscription, so callers must handle an unassigned
        // slot.
        int subId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        return subId != -1 ? Integer.toString(subId) : null;
    }

    /**
     * Return the column name used in the MMS DB.
     *
     * @return The column name used in the MMS DB or <tt>null</tt>
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public String getSlotIdDBColumnName() {
        return SUB_ID_COLUMN;
    }
}
