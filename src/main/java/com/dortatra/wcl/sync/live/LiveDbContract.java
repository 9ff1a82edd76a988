/*
 * Constants naming SQLite tables and their columns for synced messages, with one nested class per
 * table. Each nested class implements BaseColumns, so it also carries the standard _ID and _COUNT
 * names.
 */
package com.dortatra.wcl.sync.live;

import android.provider.BaseColumns;

public class LiveDbContract {

    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private LiveDbContract() {
    }

    /* Inner class that defines the table contents */
    public static class Mms implements BaseColumns {

        /**
         * Table pdu_sync pairs a native id with a network id and a pending-sync flag.
         */
        public static final String TABLE_NAME = "pdu_sync";

        public static final String COLUMN_NAME_NATIVE_ID = "nativeId";

        public static final String COLUMN_NAME_NETWORK_ID = "networkId";

        public static final String COLUMN_NAME_PENDING_SYNC = "pendingSync";
    }

    /**
     * Column names for the sms table: message fields first, then sync bookkeeping columns.
     */
    public static class Sms implements BaseColumns {

        public static final String TABLE_NAME = "sms";
        public static final String COLUMN_NAME_ADDRESS = "address";
        public static final String COLUMN_NAME_PROTOCOL = "protocol";
        public static final String COLUMN_NAME_BODY = "body";
        public static final String COLUMN_NAME_READ = "read";
        public static final String COLUMN_NAME_DATE = "date";
        /**
         * The stored column is "state"; use the constant rather than a literal.
         */
        public static final String COLUMN_NAME_SMS_STATE = "state";
        public static final String COLUMN_NAME_REPLACE = "replace";
        public static final String COLUMN_NAME_DATE_SENT = "date_sent";
        public static final String COLUMN_NAME_SMS_DIRECTION = "direction";
        public static final String COLUMN_NAME_MESSAGE_CLASS = "messageClass";

        /**
         * networkId and pendingSync use the same column names as in the Mms table, so code can
         * address both tables by one name.
         */
        public static final String COLUMN_NAME_NETWORK_ID = "networkId";
        public static final String COLUMN_NAME_PENDING_SYNC = "pendingSync";
        public static final String COLUMN_NAME_HEADLESS_SYNC = "headless";

        /**
         * Column stored under the name sub_id.
         */
        public static final String COLUMN_NAME_SUB_ID = "sub_id";
    }
}
