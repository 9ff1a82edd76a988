package com.dortatra.wcl.sdk.platform.device;

import android.content.Intent;

/**
 * Reads the SIM slot from a call-related intent.
 */
public interface ICallIntentReader {
    /**
     * Return the slot ID received in an intent.
     * @param intent Intent to read
     * @return Slot ID
     */
    Integer getSlotIdFromIntent(Intent intent);
}
