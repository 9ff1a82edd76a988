/*
 * Provider for single-SIM use. It has no slot column, every slot conversion gives null, and it
 * calls the base constructor that does no dual-sim config check.
 */
package com.dortatra.wcl.sdk.platform.device.provider.sms;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.Set;

class SMSProviderSingleSIM extends SMSProviderBase {

    public SMSProviderSingleSIM(DeviceController aDeviceController, @NonNull Set<String> smsDBColumns) {
        super("SMSProviderSingleSIM", aDeviceController, smsDBColumns);
    }

    @Override
    public Integer convertSlotIdFromDBValue(String aValue) {
        return null;
    }

    @Override
    public String convertSlotIdToDBValue(int slotID) {
        return null;
    }

    @Override
    public final String getSlotIdDBColumnName() {
        return null;
    }
}
