package com.dortatra.wcl.sdk.mms.transaction;

import android.net.Uri;

/**
 * The result of a transaction as it runs: state 0 while it has not finished, 1 on success, 2 on
 * failure (3 marks a retrieval that must not be retried), the message uri it worked on and the
 * X-Mms-Status values the server answered with.
 */
public class TransactionState {
    private int mState;
    private Uri mContentUri;
    private boolean mManualDownload;
    private long mHistoryTimestamp;
    private int mXMmsStatus;
    private String mXMmsStatusText;

    public synchronized int getState() {
        return mState;
    }

    public synchronized void setState(int state) {
        mState = state;
    }

    public synchronized Uri getContentUri() {
        return mContentUri;
    }

    public synchronized void setContentUri(Uri uri) {
        mContentUri = uri;
    }

    public synchronized boolean isManualDownload() {
        return mManualDownload;
    }

    public synchronized void setManualDownload(boolean manualDownload) {
        mManualDownload = manualDownload;
    }

    public synchronized long getHistoryTimestamp() {
        return mHistoryTimestamp;
    }

    public synchronized void setHistoryTimestamp(long historyTimestamp) {
        mHistoryTimestamp = historyTimestamp;
    }

    public synchronized int getXMmsStatus() {
        return mXMmsStatus;
    }

    public synchronized void setXMmsStatus(int xMmsStatus) {
        mXMmsStatus = xMmsStatus;
    }

    public synchronized String getXMmsStatusText() {
        return mXMmsStatusText;
    }

    public synchronized void setXMmsStatusText(String xMmsStatusText) {
        mXMmsStatusText = xMmsStatusText;
    }
}
