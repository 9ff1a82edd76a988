/*
 * Maps call-log slot values to SIM slot indices through subscription IDs, storing the ID as text
 * in the fixed "subscription_id" column. The constructor refuses to build when the configuration
 * holds a full match for any dual-SIM database key, so a configured provider takes precedence.
 * Afterwards each conversion asks the device controller's subscription manager, and -1 is treated
 * as no mapping in both directions.
 */
package com.dortatra.wcl.sdk.platform.device.provider.call;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Call provider used on API 22 (5.1.x).
 *
 * Use subscription manager to get subscription ID from slot ID.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class CallProviderAPI22 extends CallProviderBase {

    //
    //
    //  Members
    //
    //

    private final DeviceController mDeviceController;

    //
    //
    //  Methods
    //
    //

    public CallProviderAPI22(final DeviceController deviceController, final HashMap<String, ArrayList<DeviceConfigEntry>> map, @NonNull final Set<String> dbColumnNames) throws Exception {
        super("CallProviderAPI22", dbColumnNames);

        //
        //  Invalidate API 22 provider if any of the entries is full match!
        //

        for (final String key : map.keySet())
            if (key.startsWith("/telephony/call-provider/dual-sim/db/"))
            {
                final ArrayList<DeviceConfigEntry> entries = map.get(key);
                // Only the first entry of each list is checked, and an empty list is skipped, so a
                // key with no entries never blocks this provider.
                if (!entries.isEmpty() && entries.get(0).isFullMatch())
                    throw new Exception("not available");
            }

        //
        //  Ok, initialize the provider.
        //

        mDeviceController = deviceController;
    }

    // Override

    @Override
    public Integer convertSlotIdFromDBValue(final String dbValue) {
        final int subId;
        try {
            // A non-numeric value such as "abc" is logged as a warning and yields null rather than
            // throwing to the caller.
            subId = Integer.parseInt(dbValue);
        } catch (final NumberFormatException e) {
            ReportManagerAPI.warn(mTag, "unable to convert slot id value: " + dbValue + " -- " + e.getMessage());
            return null;
        }

        // A stored -1 is returned as null without a lookup.
        if (subId == -1)
            return null;

        final int slotId = mDeviceController.getSubscriptionManager().getSlotId(subId);
        if (slotId == -1)
            return null;
        return slotId;
    }

    @Override
    public String convertSlotIdToDBValue(final int slotId) {
        // For example, slot 1 whose subscription is 5 is stored as "5", while a slot without a
        // subscription gives -1 and so null.
        final int subId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        if (subId == -1)
            return null;
        return Integer.toString(subId);
    }

    @Override
    public String getSlotIdDBColumnName() {
        return "subscription_id";
    }
}
