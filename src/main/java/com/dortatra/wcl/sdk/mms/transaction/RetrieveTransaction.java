/*
 * Downloads one MMS message whose notification row is already stored in the provider. The
 * constructor reads the content location, lock flag and expiry from that row, rewrites the
 * location with a configured prefix, and attaches the transaction to the RetryScheduler singleton.
 * process() fetches the PDU from the rewritten location, parses it, and checks the returned status
 * and whether a matching message already exists. A new message is persisted into the inbox under
 * the module lock, and then the notification row is deleted. The finally block settles the
 * transaction state from these outcomes and always notifies observers.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.mms.util.DownloadManager;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.util.KitKatHelper;

import java.util.regex.Pattern;

import unnamed.ApplicationException;
import unnamed.EncodedStringValue;
import unnamed.GenericPdu;
import unnamed.RetrieveConfPdu;
import unnamed.MmsContract;
import unnamed.PduParser;
import unnamed.PduPersister;
import unnamed.SqliteWrapper;

public class RetrieveTransaction extends Transaction {
    /**
     * Milliseconds passed to Thread.sleep, so 10000 is a 10 second pause, used only when
     * KitKatHelper.supportsKitKat() returns false.
     */
    private static final int DOWNLOAD_DELAY = 10000;

    private static final String TAG = "COMLib.Sync.Live.RetrieveTransaction";

    /**
     * Gates only the extra logging around prefix rewriting in normalizeContentLocation.
     */
    private static final boolean DEBUG = true;

    /**
     * Rewritten location, used for the network fetch and as mId.
     */
    private final String mContentLocation;

    /**
     * Location exactly as read from the notification row; it is written back onto the persisted
     * message instead of the rewritten one.
     */
    private final String mOriginalContentLocation;

    /**
     * Lock flag copied from the notification row onto the new message; false unless
     * getContentLocation read exactly one row.
     */
    private boolean mLocked;

    private final Uri mUri;

    /**
     * Seconds, as isValid multiplies it by 1000 before comparing with System.currentTimeMillis();
     * 0 when no row was read.
     */
    private int mExpiry;

    private boolean mIsManualDownload;

    /**
     * Supplies mMmsLock, which serializes persisting and updating the stored message.
     */
    private final MmsModule mMmsModule;

    /**
     * Column order must match the COLUMN_ indexes below, which getContentLocation reads by
     * position.
     */
    static final String[] PROJECTION = new String[] {
        "ct_l",
        "locked",
        "exp"
    };

    static final int COLUMN_CONTENT_LOCATION = 0;

    static final int COLUMN_LOCKED = 1;

    static final int COLUMN_EXPIRY = 2;

    public RetrieveTransaction(Context context, MmsModule mmsModule, DeviceController dc,
        SqliteWrapper sqliteWrapper, TransactionSettings settings,
        String mmscUrl, int slotId, String transactionId, boolean isManualDownload)
        throws ApplicationException {
        super(context, dc, settings, slotId, transactionId, sqliteWrapper);

        mMmsModule = mmsModule;
        mIsManualDownload = isManualDownload;

        // Only content URIs are accepted; anything else throws before attach is reached, so a
        // failed construction never registers with the scheduler.
        if (mmscUrl.startsWith("content://")) {
            mUri = Uri.parse(mmscUrl);

            // Besides returning the location, this sets mLocked and mExpiry, which isValid and
            // process rely on later; it throws ApplicationException when the row cannot be read.
            mOriginalContentLocation = getContentLocation(context, mUri);
            // if the normalization fails, just return the original
            // content-location path
            mContentLocation = normalizeContentLocation(mOriginalContentLocation);
            mId = mContentLocation;
            ReportManagerAPI.debug(TAG, "X-Mms-Content-Location: " + mContentLocation);
        } else {
            // Your url is not valid, accept our apologies!
            throw new IllegalArgumentException("Initializing from X-Mms-Content-Location is abandoned!");
        }

        // Attach the transaction to the instance of RetryScheduler.
        attach(RetryScheduler.getInstance(context, mDeviceController, mSqliteWrapper));
    }

    /**
     * An interruption only ends the wait early; the download then proceeds as normal.
     */
    private void delayDownload() {
        try {
            Thread.sleep(DOWNLOAD_DELAY);
        }
        catch (InterruptedException e) {

        }
    }

    /**
     * Returns true when the query yields at least one row. Any exception, including a null cursor
     * failing on moveToNext, is logged and yields false.
     */
    private boolean existsMms(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = mSqliteWrapper.query(mContext.getContentResolver(),
                uri, new String[] {
                    "_id"
                },
                null, null, null);
            return cursor.moveToNext();
        }
        catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error verifying MMS uri:" + mUri, e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Requires exactly one row: zero rows, several rows or a null cursor all fall through to the
     * exception. Both fields are reset first, so a failed read leaves them false and 0.
     */
    private String getContentLocation(Context context, Uri uri)
        throws ApplicationException {
        Cursor cursor = mSqliteWrapper.query(context.getContentResolver(),
            uri, PROJECTION, null, null, null);
        mLocked = false;
        mExpiry = 0;

        if (cursor != null) {
            try {
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    mLocked = cursor.getInt(COLUMN_LOCKED) == 1;
                    mExpiry = cursor.getInt(COLUMN_EXPIRY);
                    return cursor.getString(COLUMN_CONTENT_LOCATION);
                }
            }
            finally {
                cursor.close();
            }
        }

        throw new ApplicationException("Cannot get X-Mms-Content-Location from: " + uri);
    }

    /**
     * Builds the message id from the raw bytes with the platform default charset and looks for
     * stored rows with the same m_id and m_type. With no message id, or no matching rows, it
     * returns false without comparing subjects.
     */
    public static boolean isDuplicateMessage(Context context, RetrieveConfPdu retrieveConf, SqliteWrapper sqliteWrapper) {
        byte[] rawMessageId = retrieveConf.getMessageId();
        if (rawMessageId != null) {
            String messageId = new String(rawMessageId);
            String selection = "(m_id = ? AND m_type = ?)";
            String[] selectionArgs = new String[] {
                messageId, String.valueOf(132)
            };

            Cursor cursor = sqliteWrapper.query(context.getContentResolver(),
                MmsContract.BASE_URI, new String[] {
                    "_id", "sub", "sub_cs"
                },
                selection, selectionArgs, null);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        return isDuplicateMessageExtra(cursor, retrieveConf);
                    }
                }
                finally {
                    cursor.close();
                }
            }
        }

        return false;
    }

    /**
     * Compares the new subject with each matching row's stored subject, re-encoded with that row's
     * charset.
     */
    private static boolean isDuplicateMessageExtra(Cursor cursor, RetrieveConfPdu retrieveConf) {
        EncodedStringValue subject = retrieveConf.headers.getEncodedStringValue(150);
        EncodedStringValue encodedOldSubject = null;
        String encodedSubject = null;
        if (subject != null) {
            encodedSubject = subject.getString();
        }

        /*
         * Have to check if the subjects match OR both subjects are null
         */
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int subjectColumnIndex = cursor.getColumnIndex("sub");
            int subjectCharsetColumnIndex = cursor.getColumnIndex("sub_cs");
            String oldSubject = cursor.getString(subjectColumnIndex);
            int charset = cursor.getInt(subjectCharsetColumnIndex);
            // encodedOldSubject is not cleared between rows, so a row whose stored subject is null
            // is compared using the previous row's subject.
            if (oldSubject != null) {
                encodedOldSubject = new EncodedStringValue(charset, PduPersister.encodeString(oldSubject));
            }

            // The first row that decides wins. Both subjects null means duplicate. When both are
            // non-empty, the result is their equality: for a new subject "Hi" and rows "Hello"
            // then "Hi", the first row returns false. Both empty also counts as duplicate. One
            // empty with the other set, or one null with the other present, moves on to the next
            // row.
            if (encodedOldSubject == null && subject == null) {
                return true;
            }
            else if (encodedOldSubject != null && subject != null) {
                String oldSubjStr = encodedOldSubject.getString();
                if (!TextUtils.isEmpty(oldSubjStr) && !TextUtils.isEmpty(encodedSubject)) {
                    return oldSubjStr.equals(encodedSubject);
                }
                if (TextUtils.isEmpty(oldSubjStr) && TextUtils.isEmpty(encodedSubject)) {
                    return true;
                }
            }
            cursor.moveToNext();
        }
        return false;
    }

    private String normalizeContentLocation(String contentLocation) {

        if (!TextUtils.isEmpty(contentLocation) && mTransactionSettings != null) {

            String textToReplace = mTransactionSettings.getNotificationIndUrlPrefixToReplace();
            String replacementText = mTransactionSettings.getNotificationIndUrlReplacementPrefix();

            if (!TextUtils.isEmpty(textToReplace) && !TextUtils.isEmpty(replacementText)) {

                if (DEBUG) {
                    ReportManagerAPI.debug(TAG, "normalizeContentLocation | contentLocation=" + contentLocation + " | textToReplace="
                        + textToReplace + " | replacementText=" + replacementText);
                }

                // Only the search text is quoted. A '$' or '\' in the replacement is still
                // interpreted by replaceFirst and can throw, and the catch then keeps the
                // unmodified location.
                textToReplace = Pattern.quote(textToReplace);
                try {
                    contentLocation = contentLocation.replaceFirst(textToReplace, replacementText);
                }
                catch (Exception e) {
                    ReportManagerAPI.error(TAG, "normalizeContentLocation", e);
                }

                if (DEBUG) {
                    ReportManagerAPI.debug(TAG, "normalizeContentLocation | normalizedCl=" + contentLocation);
                }

            }

        }

        return contentLocation;
    }

    /**
     * Writes the location and lock flag onto the given message row.
     */
    private static void updateContentLocation(Context context, Uri uri,
        String contentLocation, boolean locked, SqliteWrapper sqliteWrapper) {
        ContentValues values = new ContentValues(2);
        values.put("ct_l", contentLocation);
        values.put("locked", locked);
        sqliteWrapper.update(context.getContentResolver(), uri, values, null, null);
    }

    @Override
    public boolean isValid() {
        // The long cast keeps the multiplication from overflowing int; for example 1700000000
        // seconds times 1000 exceeds the int range. An expiry of 0 is always invalid.
        final boolean valid =
            ((long) mExpiry * 1000) >= System.currentTimeMillis() ? true : false;

        ReportManagerAPI.debug(TAG, "expiry: " + mExpiry + ", isValid:" + valid);

        return valid;
    }

    @Override
    public void process() {
        // Greater than zero while the M-Notification.ind is known to exist
        int converted = 1;
        try {
            // converted ends up positive while the notification is known to exist or was deleted
            // by a count greater than zero. It is 0 when the delete removed nothing and -1 when
            // the existence check fails.
            mTransactionState.setManualDownload(mIsManualDownload);
            // Change the downloading state of the M-Notification.ind.
            DownloadManager.getInstance().markState(mUri, 129);

            if (!KitKatHelper.supportsKitKat()) {

                // Delay download
                delayDownload();

            }

            // Send GET request to MMSC and retrieve the response data
            byte[] respData = getPdu(mContentLocation);

            // Parse M-Retrieve.conf
            RetrieveConfPdu retrieveConf = (RetrieveConfPdu) new PduParser(respData).parse();

            // A PDU of another type fails the cast with ClassCastException; that, a null result
            // and any network error all go to the Throwable catch below.
            if (null == retrieveConf) {
                throw new ApplicationException("Invalid M-Retrieve.conf PDU");
            }
            // Only a status of 0 or 128 continues to saving. Any other value marks state 2 and
            // leaves the notification row in place, so converted stays 1.
            int retrieveStatus = retrieveConf.headers.getOctet(153);
            EncodedStringValue statusText = retrieveConf.headers.getEncodedStringValue(154);
            String retrieveText = statusText != null ? statusText.getString() : null;

            // Save the retrieve status and status text
            mTransactionState.setXMmsStatus(retrieveStatus);
            mTransactionState.setXMmsStatusText(retrieveText);

            ReportManagerAPI.info(TAG, "run | uri=" + mUri + " | retrieveStatus=" + retrieveStatus
                + " | retrieveText=" + retrieveText + " | charsets=" + Utils.printMmsPartCharset(retrieveConf));

            // If retrieve failed, mark the M-Notification.ind as failed.
            if (retrieveStatus != 0 &&
                retrieveStatus != 128) {
                // Update the retrieval state of the M-Notification.ind.
                mTransactionState.setState(2);

                // With converted still 1 and state 2, the finally block re-applies state 2 and
                // this same URI.
                mTransactionState.setContentUri(mUri);
            }
            else {
                Uri messageUri = null;
                // Save the received PDU (must be a M-RETRIEVE.CONF).
                if (isDuplicateMessage(mContext, retrieveConf, mSqliteWrapper)) {
                    // Mark this transaction as duplicated to prevent duplicate
                    // notification to user.
                    mTransactionState.setState(3);
                    // The duplicate path still deletes the notification below. State 3 makes the
                    // finally block leave the state alone.
                    mTransactionState.setContentUri(mUri);
                    messageUri = null;
                }
                else {
                    PduPersister persister =
                        PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);
                    String contentLocation = null;

                    if (retrieveConf.getContentLocation() != null) {
                        retrieveConf.getContentLocation().getTextString();
                        contentLocation = new String(retrieveConf.getContentLocation().getTextString());
                    }
                    // Only when the retrieved PDU had no location header at all is the location
                    // copied from the stored notification. An empty but present header is left as
                    // it is.
                    if (contentLocation == null || contentLocation.equals("")) {
                        // If we are retrieving based on the Location then we may not have the content location
                        // However if we received the message without MMSC contact (the message has no X-Mms-Content-Location)
                        // and load it based on its' URI in the database.  We can then pull the CL into the
                        // retrieve conf and continue on with processing
                        GenericPdu unloadedPdu = persister.load(mUri);
                        if (unloadedPdu != null && retrieveConf.getContentLocation() == null) {
                            retrieveConf.setContentLocation(unloadedPdu.getContentLocation());
                        }
                    }

                    // Persisting, the state change to 1 and the location update share one lock
                    // hold, so another thread holding mMmsLock never sees the new message without
                    // its original location and lock flag.
                    synchronized (mMmsModule.mMmsLock) {
                        messageUri = persister.persist(
                            retrieveConf,
                            MmsContract.Message2.INBOX_URI,
                            mSlotId,
                            true,
                            null);
                        mTransactionState.setHistoryTimestamp(retrieveConf.getDate());

                        mTransactionState.setState(1);
                        mTransactionState.setContentUri(messageUri);

                        // Remember the location the message came from. BUT use the ORIGINAL (unnormalized) content
                        // location for this
                        updateContentLocation(
                            mContext, messageUri,
                            mOriginalContentLocation, mLocked, mSqliteWrapper
                        );
                    }
                }

                // The delete count becomes converted. A count of 0 after a successful save is
                // harmless, because state 1 skips both failure branches in finally.
                ReportManagerAPI.debug(TAG, "run | deleting M-Notification.ind, uri=" + mUri + " | new=" + messageUri);

                // Let's remove the M-Notification.ind since it has been processed
                converted = mSqliteWrapper.delete(mContext.getContentResolver(),
                    mUri, null, null);
            }
        }
        catch (Throwable t) {
            // Considered unknown if the existence check below cannot complete
            converted = -1;
            // Every Throwable lands here. If the notification row still exists, converted becomes
            // 1 and finally marks the transaction failed; otherwise it becomes -1 and the URI is
            // treated as unknown.
            ReportManagerAPI.error(TAG, t.getMessage(), t);

            converted = existsMms(mUri) ? 1 : -1;
        }
        finally {
            // Example: a network error while the notification remains gives converted 1 and state
            // 2. A failure after the row vanished gives converted -1 and state 3. State 1 is never
            // overwritten here.
            if (mTransactionState.getState() == 3) {
                // Do nothing, ignore duplicated MMS, we should not change state
                ReportManagerAPI.error(TAG, "run | finally, retrieval failed, ignoring duplicated uri=" + mUri);
            }
            else if (converted <= 0
                && mTransactionState.getState() != 1) {
                // Ignore unknown uri
                ReportManagerAPI.error(TAG, "run | finally, retrieval failed, ignoring unknown uri=" + mUri);
                mTransactionState.setState(3);
            }
            else {
                // Transaction failed, our responsibility to mark as failed
                if (mTransactionState.getState() != 1) {
                    ReportManagerAPI.error(TAG, "run | finally, retrieval failed, state=" + mTransactionState.getState() + " uri=" + mUri);

                    mTransactionState.setState(2);
                    mTransactionState.setContentUri(mUri);
                }
            }

            // Runs last on every path, after the state is final, so observers such as the attached
            // RetryScheduler see the settled outcome.
            notifyObservers();
        }
    }

    @Override
    public void release(Context context) {
        // Pairs with the attach in the constructor and uses the same singleton lookup.
        detach(RetryScheduler.getInstance(context, mDeviceController, mSqliteWrapper));
    }

    @Override
    public int getType() {
        // Fixed type code for this transaction kind.
        return 0;
    }

}
