/*
 * Serves devices without SIM-slot mapping: every conversion yields null and no slot column is
 * named, so call-log rows are never tied to a slot.
 */
package com.dortatra.wcl.sdk.platform.device.provider.call;

import androidx.annotation.NonNull;

import java.util.Set;

class CallProviderSingleSIM extends CallProviderBase {

    //
    //
    //  Methods
    //
    //

    public CallProviderSingleSIM(@NonNull final Set<String> dbColumnNames) {
        super("CallProviderSingleSIM", dbColumnNames);
    }

    // Overrides

    @Override
    public Integer convertSlotIdFromDBValue(final String string) {
        return null;
    }

    @Override
    public String convertSlotIdToDBValue(final int slotId) {
        return null;
    }

    @Override
    public String getSlotIdDBColumnName() {
        return null;
    }
}
