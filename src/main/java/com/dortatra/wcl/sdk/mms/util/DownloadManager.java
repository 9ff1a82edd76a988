package com.dortatra.wcl.sdk.mms.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import unnamed.SqliteWrapper;

/**
 * Keeps the download state of received M-Notification.ind messages: the state (for example 129,
 * downloading) is written to the message's status column.
 */
public class DownloadManager {
    private static final String TAG = "COMLib.Sync.Live.DownloadManager";

    private static DownloadManager sInstance;

    private final Context mContext;
    private final SqliteWrapper mSqliteWrapper;

    private DownloadManager(Context context, SqliteWrapper sqliteWrapper) {
        mContext = context;
        mSqliteWrapper = sqliteWrapper;
    }

    public static void init(Context context, DeviceController deviceController, SqliteWrapper sqliteWrapper) {
        if (sInstance != null) {
            ReportManagerAPI.warn(TAG, "init | already initialized");
        }
        sInstance = new DownloadManager(context, sqliteWrapper);
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Uninitialized.");
        }
        return sInstance;
    }

    /**
     * Stores the download state of the notification message at the given URI.
     */
    public final void markState(Uri uri, int state) {
        ReportManagerAPI.debug(TAG, "markState | uri=" + uri + " state=" + state);
        ContentValues values = new ContentValues(1);
        values.put(Telephony.Mms.STATUS, state);
        mSqliteWrapper.update(mContext.getContentResolver(), uri, values, null, null);
    }
}
