/*
 * Maps subscription IDs stored in a configured call-log column to SIM slot indices through the
 * device controller's subscription manager, with -1 standing for no subscription or no slot in
 * both directions. The column comes from the subscription-id configuration entry, and construction
 * throws when none names an existing call-log column.
 */
package com.dortatra.wcl.sdk.platform.device.provider.call;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class CallProviderBySubscriptionId extends CallProviderBase {

    //
    //
    //  Members
    //
    //

    private final DeviceController mDeviceController;
    private final String mSubscriptionIdColumn;

    //
    //
    //  Methods
    //
    //

    public CallProviderBySubscriptionId(final DeviceController deviceController, final HashMap<String, ArrayList<DeviceConfigEntry>> entries, @NonNull final Set<String> dbColumnNames) throws Exception {
        super("CallProviderBySubscriptionId", dbColumnNames);

        //
        //  Read entry.
        //

        final DeviceConfigEntry entry = findValidConfigEntry(entries.get("/telephony/call-provider/dual-sim/db/subscription-id"), dbColumnNames);
        if (entry == null)
            throw new Exception("not supported");
        mSubscriptionIdColumn = entry.get("column");
        mDeviceController = deviceController;
    }

    // Overrides

    @Override
    public Integer convertSlotIdFromDBValue(final String dbValue) {
        // An empty or null value returns null before parsing, while any other non-numeric text
        // throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(dbValue))
            return null;
        final int subscriptionId = Integer.parseInt(dbValue);
        if (subscriptionId == -1)
            return null;
        // For example, a stored "7" whose subscription sits in slot 0 returns 0, and an unknown
        // subscription gives -1 and so null.
        final int slotId2 = mDeviceController.getSubscriptionManager().getSlotId(subscriptionId);
        if (slotId2 == -1)
            return null;
        return slotId2;
    }

    @Override
    public String convertSlotIdToDBValue(final int slotId) {
        final int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(slotId);
        // A slot without a subscription writes nothing and returns null.
        if (subscriptionId == -1)
            return null;
        final String connectedSubscriptionIdStr = String.valueOf(subscriptionId);
        return connectedSubscriptionIdStr;
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return mSubscriptionIdColumn;
    }
}
