package com.dortatra.wcl.sdk.mms.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import com.dortatra.wcl.ReportManagerAPI;

import unnamed.SqliteWrapper;

/**
 * Limits how many MMS are sent per hour: every completed send is recorded in the MMS "rate" table,
 * and a new send is refused once RATE_LIMIT sends fall within the last hour.
 */
public class RateController {
    private static final String TAG = "COMLib.Sync.Live.RateController";
    public static final int RATE_LIMIT = 100;
    public static final long ONE_HOUR = 60 * 60 * 1000L;

    private static RateController sInstance;

    private final Context mContext;
    private final SqliteWrapper mSqliteWrapper;

    private RateController(Context context, SqliteWrapper sqliteWrapper) {
        mContext = context;
        mSqliteWrapper = sqliteWrapper;
    }

    public static void init(Context context, SqliteWrapper sqliteWrapper) {
        if (sInstance != null) {
            ReportManagerAPI.warn(TAG, "init | already initialized");
        }
        sInstance = new RateController(context, sqliteWrapper);
    }

    public static RateController getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Uninitialized.");
        }
        return sInstance;
    }

    /**
     * Records one sent message now.
     */
    public final void update() {
        ContentValues values = new ContentValues(1);
        values.put(Telephony.Mms.Rate.SENT_TIME, System.currentTimeMillis());
        mSqliteWrapper.insert(mContext.getContentResolver(), Telephony.Mms.Rate.CONTENT_URI, values);
    }

    /**
     * True when RATE_LIMIT or more messages were sent within the last hour.
     */
    public final boolean isLimitSurpassed() {
        long oneHourAgo = System.currentTimeMillis() - ONE_HOUR;
        Cursor cursor = mSqliteWrapper.query(mContext.getContentResolver(), Telephony.Mms.Rate.CONTENT_URI,
                new String[]{"COUNT(*) AS rate"}, Telephony.Mms.Rate.SENT_TIME + ">?",
                new String[]{String.valueOf(oneHourAgo)}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(0) >= RATE_LIMIT;
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether the user allowed sending past the limit. The app offers no prompt for that, so a send
     * over the limit is never allowed.
     */
    public final boolean isAllowedByUser() {
        ReportManagerAPI.debug(TAG, "isAllowedByUser | no user confirmation available");
        return false;
    }
}
