package com.dortatra.wcl.sdk.platform.device;

import android.content.Intent;

/**
 * Maps SIM slots to and from the native MMS database; null from any lookup means the device does
 * not support it, so callers must handle null.
 */
public interface IMMSProvider {
    /**
     * Native sync is used to add the mms in the Android DB, if the location is native.
     * @return true if the mms data should be inserted in the Android MMS DB
     */
    boolean isNativeSyncReady();

    /**
     * Return the name of the DB column holding the slot id
     * @return null if not support, or the column name
     */
    String getSlotIdDBColumnName();

    /**
     * Return the slot ID from the DB value retrieved.
     * @return the slot ID, null if not supported
     */
    Integer convertSlotIdFromDBValue(String slotId);

    /**
     * Return the DB value for the slot ID.
     * This value needs to be recognized by the Android native app as a known slot ID or it will be ignored.
     * @param slotId
     * @return return null if not supported otherwise the DB value
     */
    String convertSlotIdToDBValue(int slotId);

    /**
     * get the slot ID from intent
     * @param intent to be retrieved
     *
     * @return the slot Id;
     */
    Integer getSlotIdFromIntent(Intent intent);
}
