package com.dortatra.wcl.sdk.platform.device;

import android.content.Intent;

/**
 * Maps SIM slots and delivery dates to and from the native SMS database; null column names or
 * values mean the device does not support that field.
 */
public interface ISMSProvider {
    /**
     * Native sync is used to add the sms in the Android DB, if the location is native.
     * @return true if the sms data should be inserted in the Android SMS DB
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
     * Return the name of the DB column holding the delivery date
     * @return null if not support, or the column name
     */
    String getDeliveryDateDBColumnName();

    /**
     * Return delivery date from the DB value retrieved.
     * @return the delivery date, null if not supported
     */
    Long convertDeliveryDateFromDBValue(String slotId);

    /**
     * Return the DB value for the delivery date
     * @param date
     * @return return null if not supported otherwise the DB value
     */
    String convertDeliveryDateToDBValue(long date);

    /**
     * get the slot ID from intent
     * @param intent to be retrieved
     *
     * @return the slot Id;
     */
    Integer getSlotIdFromIntent(Intent intent);
}
