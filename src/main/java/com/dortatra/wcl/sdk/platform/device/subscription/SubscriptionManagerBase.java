/*
 * Holds the shared base for subscription managers. The constructor prefixes the given tag with
 * "COMLib." for logging, and the default data and voice lookups log a line and return -1 unless a
 * subclass overrides them.
 */
package com.dortatra.wcl.sdk.platform.device.subscription;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.ISubscriptionManager;


public abstract class SubscriptionManagerBase implements ISubscriptionManager {

    protected final String mTag;

    public SubscriptionManagerBase (String tag) {
        mTag = "COMLib." + tag;
    }

    @Override
    public int getDefaultDataId () {
        ReportManagerAPI.info(mTag, "getDefaultDataId | Returning default value");
        return -1;
    }

    @Override
    public int getDefaultVoiceSlotId () {
        ReportManagerAPI.info(mTag, "getVoiceSelectedSimSlot | Returning default value");
        return -1;
    }
}
