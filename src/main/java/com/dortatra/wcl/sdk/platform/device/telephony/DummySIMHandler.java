/*
 * Stands in for a SIM slot that has no card. It reports the absent state, radio type 0 and null
 * for every identifier, operator, carrier and phone number, and passes only a fixed tag and the
 * device controller to the base class.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

class DummySIMHandler extends SIMHandlerBase {

    public DummySIMHandler (@NonNull DeviceController deviceController) {
        super("COMLib.DummySIMHandler", deviceController);
    }

    @Override
    @SIMSlotInfo.RadioType
    public int getRadioType () {
        // Matches the code HardSIMHandler uses for PHONE_TYPE_NONE.
        return 0;
    }

    @Override
    public String getCarrierName () {
        return null;
    }

    @Override
    public SIMSlotInfo.SIMState getState () {
        // Returns the same constant on every call, so this slot always reads as empty.
        return SIMSlotInfo.SIMState.STATE_ABSENT;
    }

    @Override
    public String getIMEI () {
        return null;
    }

    @Override
    public String getIMSI () {
        return null;
    }

    @Override
    public String getId () {
        return null;
    }

    @Override
    public String getMCC () {
        return null;
    }

    @Override
    public String getMNC () {
        return null;
    }

    @Override
    public String getMSISDN () {
        return null;
    }

    @Override
    public String getNetworkMCC () {
        return null;
    }
}
