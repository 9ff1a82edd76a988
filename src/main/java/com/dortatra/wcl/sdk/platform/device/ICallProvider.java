package com.dortatra.wcl.sdk.platform.device;

/**
 * Maps SIM slots to and from the columns of the native call log; a null column name or null value
 * means the device does not support it.
 */
public interface ICallProvider {
    /**
     * Native sync is used to add the call in the Android DB, if the location is native.
     * @return true if the call data should be inserted in the Android call DB
     */
    boolean isNativeSyncReady();

    /**
     * Return the name of the DB column holding the phone number privacy
     * @return null if not support, or the column name
     */
    String getNumberPresentationColumnName();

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
}
