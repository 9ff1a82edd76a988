package com.dortatra.wcl.sdk.mms.transaction;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import unnamed.MmsSmsUris;
import unnamed.PduPersister;
import unnamed.SqliteWrapper;

/**
 * Watches MMS transactions and keeps their pending-message rows up to date: a failed transaction
 * gets its next attempt scheduled, one that must not be retried is marked as failed for good.
 * setRetryAlarm then times the in-process ACTION_ONALARM broadcast (PushReceiver.LocalReceivers)
 * for the earliest due row, which makes the MMS module process the pending operations again.
 */
public class RetryScheduler implements Observer {

    private static final String TAG = "COMLib.Sync.Live.RetryScheduler";

    /** Error type from which a pending row counts as failed for good (PduPersister.queryPending). */
    private static final int ERR_TYPE_PERMANENT = 10;
    /** Error type of a row that failed and waits for its next attempt. */
    private static final int ERR_TYPE_TRANSIENT = 1;
    /** Delay before the next attempt: the same two minutes TransactionManager defers rows by. */
    private static final long RETRY_DELAY_MS = 120000L;

    private static RetryScheduler sInstance;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Runnable sPendingAlarm;

    private final Context mContext;
    private final DeviceController mDeviceController;
    private final SqliteWrapper mSqliteWrapper;

    private RetryScheduler(Context context, DeviceController deviceController, SqliteWrapper sqliteWrapper) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDeviceController = deviceController;
        mSqliteWrapper = sqliteWrapper;
    }

    public static synchronized RetryScheduler getInstance(Context context, DeviceController deviceController,
            SqliteWrapper sqliteWrapper) {
        if (sInstance == null) {
            sInstance = new RetryScheduler(context, deviceController, sqliteWrapper);
        }
        return sInstance;
    }

    /**
     * Called by a transaction once it has finished (TransactionState 1 success, 2 failure, 3
     * failure that must not be retried).
     */
    @Override
    public void update(Observable observable) {
        if (!(observable instanceof Transaction)) {
            return;
        }
        TransactionState state = ((Transaction) observable).getState();
        Uri uri = state.getContentUri();
        int result = state.getState();
        ReportManagerAPI.debug(TAG, "update | state=" + result + " | uri=" + uri);
        if (uri != null && (result == 2 || result == 3)) {
            markFailed(ContentUris.parseId(uri), result == 3);
        }
        setRetryAlarm(mContext, mDeviceController, mSqliteWrapper);
    }

    private void markFailed(long messageId, boolean permanent) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = mSqliteWrapper.query(resolver, MmsSmsUris.PendingUris.PENDING_URI,
                new String[]{"_id", "retry_index"}, "msg_id = ?", new String[]{String.valueOf(messageId)}, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                long pendingId = cursor.getLong(0);
                int retryIndex = cursor.getInt(1) + 1;
                ContentValues values = new ContentValues(3);
                values.put("retry_index", retryIndex);
                if (permanent) {
                    values.put("err_type", ERR_TYPE_PERMANENT);
                } else {
                    values.put("err_type", ERR_TYPE_TRANSIENT);
                    values.put("due_time", System.currentTimeMillis() + RETRY_DELAY_MS);
                }
                mSqliteWrapper.update(resolver, MmsSmsUris.PendingUris.PENDING_URI, values, "_id = ?",
                        new String[]{String.valueOf(pendingId)});
                ReportManagerAPI.debug(TAG, "markFailed | pendingId=" + pendingId + " | retryIndex=" + retryIndex
                        + " | permanent=" + permanent);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Times the next ACTION_ONALARM for the earliest pending row that may still be retried, replacing
     * the one timed before; with no such row nothing is timed.
     */
    public static void setRetryAlarm(Context context, DeviceController deviceController, SqliteWrapper sqliteWrapper) {
        Cursor cursor = PduPersister.getPduPersister(context, deviceController, sqliteWrapper).queryPending(Long.MAX_VALUE);
        long dueTime = -1L;
        if (cursor != null) {
            try {
                // queryPending orders the rows by due time, so the first one is the earliest.
                if (cursor.moveToFirst()) {
                    dueTime = cursor.getLong(cursor.getColumnIndexOrThrow("due_time"));
                }
            } finally {
                cursor.close();
            }
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (RetryScheduler.class) {
            if (sPendingAlarm != null) {
                sHandler.removeCallbacks(sPendingAlarm);
                sPendingAlarm = null;
            }
            if (dueTime < 0) {
                ReportManagerAPI.trace(TAG, "setRetryAlarm | nothing pending");
                return;
            }
            long delay = Math.max(0L, dueTime - System.currentTimeMillis());
            sPendingAlarm = () -> LocalBroadcastManager.getInstance(appContext)
                    .sendBroadcast(new Intent(PushReceiver.TRANSACTION_ONALARM_ACTION));
            sHandler.postAtTime(sPendingAlarm, SystemClock.uptimeMillis() + delay);
            ReportManagerAPI.trace(TAG, "setRetryAlarm | next retry in " + delay + " ms");
        }
    }
}
