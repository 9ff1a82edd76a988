/*
 * Base for transactions on a stored MMS notification. The constructor reads the tr_id column from
 * the row at the given URI and refuses to build when it is missing or empty. It then uses that
 * value as the transaction id and attaches the retry scheduler. Subclasses inherit release as a
 * no-op and isValid as always true.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import unnamed.ApplicationException;
import unnamed.SqliteWrapper;

/**
 * Base transaction for a multimedia message notification stored at a content URI.
 * The transaction id is loaded from that message and used as the transaction's id.
 */
abstract public class NotificationTransaction extends Transaction {

    /**
     * A single column, so index 0 in loadTransactionId is tr_id.
     */
    private static final String[] PROJECTION = new String[] {
            "tr_id"
    };

    protected final MmsModule mMmsModule;
    protected String mTransactionId;
    protected Uri mUri;

    public NotificationTransaction(Context context, MmsModule module, DeviceController deviceController,
                                   SqliteWrapper sqliteWrapper, TransactionSettings settings, String uriString,
                                   int slotId, String localId) throws ApplicationException {
        super(context, deviceController, settings, slotId, localId, sqliteWrapper);

        mMmsModule = module;
        mUri = Uri.parse(uriString);

        // Runs before mId is set, so a missing or empty id throws ApplicationException before any
        // scheduler is attached.
        mTransactionId = loadTransactionId(mContext, mSqliteWrapper, mUri);
        if (TextUtils.isEmpty(mTransactionId)) {
            throw new ApplicationException("Invalid transactionId, impossible to continue operation");
        }

        mId = mTransactionId;
        attach(RetryScheduler.getInstance(context, deviceController, mSqliteWrapper));
    }

    private String loadTransactionId(Context context, SqliteWrapper sqliteWrapper, Uri uri) throws ApplicationException {
        Cursor cursor = null;
        try {
            cursor = sqliteWrapper.query(context.getContentResolver(), uri, PROJECTION, null, null, null);

            // Only the first row is read; a null cursor or an empty result gives null, which the
            // constructor rejects. Query failures are wrapped with the URI in the message, and the
            // finally block closes the cursor on every path.
            if ((cursor != null) && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            throw new ApplicationException(String.format("cannot load transactionId from=%s", uri), e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Override
    public void release(Context context) {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
