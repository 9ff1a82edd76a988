package com.dortatra.wcl.sync.live.mms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sync.live.LiveDbContract;

/**
 * Database of the MMS sync links (LiveDbContract.Mms: the pdu_sync table that maps a network id to
 * a native id, with the pending-sync flag). One helper is shared by every user of the database in
 * the credential-encrypted storage, so they all open the same file.
 */
public final class WclMmsSmsDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "COMLib.Sync.Live.WclMmsSmsDatabaseHelper";

    private static final String DATABASE_NAME = "wcl_mmssms.db";
    private static final int DATABASE_VERSION = 1;

    private static WclMmsSmsDatabaseHelper sCeInstance;

    private WclMmsSmsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The shared helper of the database in the credential-encrypted storage (the app's default
     * storage), made on first use with the application context.
     */
    public static synchronized WclMmsSmsDatabaseHelper getInstanceForCe(Context context) {
        if (sCeInstance == null) {
            sCeInstance = new WclMmsSmsDatabaseHelper(context.getApplicationContext());
        }
        return sCeInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReportManagerAPI.debug(TAG, "onCreate | creating " + LiveDbContract.Mms.TABLE_NAME);
        db.execSQL("CREATE TABLE " + LiveDbContract.Mms.TABLE_NAME + " ("
                + LiveDbContract.Mms._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + LiveDbContract.Mms.COLUMN_NAME_NATIVE_ID + " TEXT, "
                + LiveDbContract.Mms.COLUMN_NAME_NETWORK_ID + " TEXT, "
                + LiveDbContract.Mms.COLUMN_NAME_PENDING_SYNC + " INTEGER DEFAULT 0"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
        ReportManagerAPI.debug(TAG, "onUpgrade | oldVersion=" + oldVersion + " | newVersion=" + newVersion);
    }
}
