package com.dortatra.wcl.sdk.platform.device.provider.mms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Provider to set a database column number for devices implementing a subscription id.
 *
 */
class MMSProviderBySubscriptionId extends MMSProviderBase {
    private final String mSubscriptionIdColumn;

    private static final String TAG = "COMLib.MMSProviderBySubscriptionId";

    private final DeviceController mDeviceController;

    public MMSProviderBySubscriptionId(DeviceController deviceController,
                                       HashMap<String, ArrayList<DeviceConfigEntry>> config,
                                       @NonNull Set<String> dbColumns) throws Exception {
        super("MMSProviderBySubscriptionId", deviceController, dbColumns);

        DeviceConfigEntry configEntry = findValidConfigEntry(config.get("/telephony/mms-provider/dual-sim/db/subscription-id"), dbColumns);
        mSubscriptionIdColumn = configEntry.get("column");
        // findValidConfigEntry already rejects entries without a column, so this branch cannot be
        // reached through it.
        if (mSubscriptionIdColumn == null) {
            throw new Exception("not supported");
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
        if (TextUtils.isEmpty(slotIdDBValue)) {
            return null;
        }

        int subId;

        try {
            subId = Integer.parseInt(slotIdDBValue);
        } catch (NumberFormatException e) {
            // Unlike the API 22 provider this logs as an error with the stack trace, then falls
            // through to the -1 path.
            ReportManagerAPI.error(TAG, "failed to convert slotId", e);
            subId = -1;
        }

        if (subId == -1) {
            return null;
        }

        // A subscription id that no longer maps to a slot gives null instead of an invalid slot.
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
        // -1 means no subscription is active on that slot.
        int subId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        return subId != -1 ? String.valueOf(subId) : null;
    }

    /**
     * Return the column name used in the MMS DB.
     *
     * @return The column name used in the MMS DB or <tt>null</tt>
     */
    @Override
    public final String getSlotIdDBColumnName() {
        return mSubscriptionIdColumn;
    }
}
