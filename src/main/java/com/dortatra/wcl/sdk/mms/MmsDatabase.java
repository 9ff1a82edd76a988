/*
 * Wraps content-provider access to the MMS store and to a local table that links native message
 * IDs to network IDs. Every read, delete and insert goes through the injected SqliteWrapper using
 * the context's ContentResolver. Lookups turn a PDU's message ID header, a row id or a network ID
 * into row ids, thread ids, addresses, report flags, dates or a slot number. The link methods keep
 * one row per networkId with a nativeId and a pendingSync flag, which loadSyncPendingNativeIds
 * later reads back. Each query closes its cursor in finally, and methods that catch exceptions log
 * them through ReportManagerAPI and return the same fallback as a miss.
 */
package com.dortatra.wcl.sdk.mms;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sync.live.mms.WclMmsContentSubIdColumnTranslator;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeliveryIndPdu;
import unnamed.GenericPdu;
import unnamed.MmsContract;
import unnamed.PduPersister;
import unnamed.ReadOrigIndPdu;
import unnamed.SqliteWrapper;
import unnamed.SyncContract;

/**
 * Keeps no cache, so every call queries the provider again and reflects the store as it is at call
 * time.
 */
public class MmsDatabase {
    private final static String TAG = "COMLib.Sync.Live.MMSDatabase";
    /**
     * Carries all queries, deletes, inserts and updates except the one in markNativeMmsAsRead, is
     * handed to PduPersister, and its subIdTranslator renames the slot column in retrieveSlotId.
     */
    private final SqliteWrapper mSqliteWrapper;
    /**
     * Supplies the MMS provider that names and decodes the slot column, and is passed on to
     * PduPersister when loading a PDU.
     */
    private final DeviceController mDeviceController;

    /**
     * Source of the ContentResolver for every call; the sync-link URIs instead take their package
     * name from COMLibApp's context.
     */
    private Context mContext;

    public MmsDatabase(Context context, DeviceController deviceController, SqliteWrapper sqliteWrapper) {
        mContext = context;
        mSqliteWrapper = sqliteWrapper;
        mDeviceController = deviceController;
    }

    /**
     * The type decides the cast: 134 reads the header 139 text from a DeliveryIndPdu, any other
     * value from a ReadOrigIndPdu, so a PDU of the other class throws ClassCastException before
     * any query.
     */
    public long findMessageId(GenericPdu pdu, int type) {
        String mid;
        if (type == 134) {
            mid = new String(((DeliveryIndPdu) pdu).headers.getTextString(139));
        } else {
            mid = new String(((ReadOrigIndPdu) pdu).headers.getTextString(139));
        }

        String where = "(m_id = ? AND m_type = 128)";
        // The header text is bound as a selection argument, and the row must also have m_type 128.
        Cursor locked = mSqliteWrapper.query(mContext.getContentResolver(),
                MmsContract.BASE_URI, new String[]{"_id"}, where, new String[]{mid}, null);
        if (locked != null) {
            try {
                // A match counts only when exactly one row has this m_id; zero or several rows
                // both return -1.
                if (locked.getCount() == 1) {
                    if (locked.moveToFirst()) {
                        return locked.getLong(0);
                    }
                }
            } finally {
                locked.close();
            }
        }

        return -1;
    }

    /**
     * Find the MMS NativeId by the MMS Message ID.
     *
     * @param messageId
     * @return The native id or -1 if it's not found.
     */
    public long findNativeIdByMessageId(final String messageId) {
        // Uses the same m_type 128 that findMessageId hard-codes in its selection.
        return findNativeIdByMessageId(messageId, 128);
    }

    /**
     * Unlike findMessageId, this returns the first matching row even when several rows share the
     * m_id. The type is bound as a string argument.
     */
    private long findNativeIdByMessageId(final String messageId, final int messageType) {
        String where = "(m_id = ? AND m_type = ?)";
        Cursor locked = mSqliteWrapper.query(mContext.getContentResolver(),
                MmsContract.BASE_URI, new String[]{"_id"}, where, new String[]{messageId, String.valueOf(messageType)}, null);
        if (locked != null) {
            try {
                if (locked.moveToFirst()) {
                    return locked.getLong(0);
                }
            } finally {
                locked.close();
            }
        }

        return -1;
    }

    /**
     * Find the thread ID by the message ID of a PDU.
     *
     * @param pdu The PDU to look for
     * @param type The type of the pdu
     * @return The thread_id or -1 if it's not found.
     */
    public long findThreadId(GenericPdu pdu, int type) {
        // Extracts the header 139 text with the same cast rule as findMessageId: 134 means
        // DeliveryIndPdu and anything else means ReadOrigIndPdu.
        String mid;
        if (type == 134) {
            mid = new String(((DeliveryIndPdu) pdu).headers.getTextString(139));
        } else {
            mid = new String(((ReadOrigIndPdu) pdu).headers.getTextString(139));
        }

        String selection = "(m_id = ? AND m_type = 128)";

        Cursor cursor = mSqliteWrapper.query(mContext.getContentResolver(),
                MmsContract.BASE_URI, new String[]{"thread_id"}, selection,
                new String[]{mid}, null);

        if (cursor != null) {
            try {
                // As in findMessageId, duplicate m_id rows yield -1 rather than an arbitrary
                // thread.
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * Retrieve the auto accept time from the underline database
     *
     * @param nativeId
     * @return Unix timestamp in milliseconds or -1 if it's not set
     */
    public long getAutoAcceptMmsDateMillis(final long nativeId) {
        Cursor locked = null;
        try {
            // Appending the id addresses one row directly. The allow_autoaccept = 1 selection then
            // filters it, so a row without that flag gives -1.
            final Uri uri = ContentUris.withAppendedId(MmsContract.BASE_URI, nativeId);
            locked = mSqliteWrapper.query(mContext.getContentResolver(),
                    uri, new String[]{"date"}, "allow_autoaccept = 1", null, null);
            if (locked != null && locked.moveToFirst()) {
                // The date column is treated as seconds and scaled to milliseconds, e.g. 42
                // becomes 42000.
                return locked.getLong(0) * 1000L;
            }

            // A missing row or unflagged row returns here; the final return is reached only after
            // a caught exception.
            return -1;
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error:" + e, e);
        } finally {
            if (locked != null) {
                locked.close();
            }
        }

        return -1;
    }

    /**
     * Get the MMS sender address
     *
     * @param nativeId
     */
    public String getMessageFromAddress(long nativeId) {
        // The addr sub-path of the message row holds its addresses. Rows with type 137 are read,
        // and only the first one's address is returned.
        Uri uri = Uri.parse(MmsContract.BASE_URI.toString() + "/" + nativeId + "/addr");
        String where = "type = ?";
        String number = "";
        // The query sits outside the try, so only failures while reading the cursor are caught and
        // logged here.
        Cursor cursor = mSqliteWrapper.query(mContext.getContentResolver(), uri,
                new String[]{"address"}, where, new String[]{String.valueOf(137)}, null);
        try {
            if ((cursor == null) || !cursor.moveToFirst()) {
                return "";
            }
            // The value can be null if the column is null, so callers may get null as well as the
            // empty-string miss value.
            number = cursor.getString(0);
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "getMessageFromAddress", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return number;
    }

    /**
     * Get the MMS recipients addresses
     *
     * @param nativeId
     */
    public ArrayList<String> getMessageToAddresses(long nativeId) {
        // Same addr sub-path as getMessageFromAddress, but filtered on type 151 and collecting
        // every matching row in provider order.
        Uri uri = Uri.parse(MmsContract.BASE_URI.toString() + "/" + nativeId + "/addr");
        String where = "type = ?";
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = mSqliteWrapper.query(mContext.getContentResolver(), uri,
                new String[]{"address"}, where, new String[]{String.valueOf(151)}, null);
        try {
            if ((cursor == null) || !cursor.moveToFirst()) {
                return list;
            }

            // The loop is do-while because moveToFirst has already placed the cursor on the first
            // row. Null addresses are skipped.
            do {
                String number = cursor.getString(0);
                if (number != null) {
                    list.add(number);
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            // After a failure mid-loop, the list still holds the addresses read before it.
            ReportManagerAPI.error(TAG, "getMessageToAddresses", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    public List<String> getMmsMessageIds(List<Long> list) {
        Cursor cursor = null;
        ArrayList<String> messageIds = new ArrayList<>();
        try {
            // The ids are joined into the selection text, e.g. [3, 7] becomes "_id IN (3,7)". The
            // projection is null, so all columns come back and m_id is found by name below.
            cursor = mSqliteWrapper.query(mContext.getContentResolver(), MmsContract.BASE_URI, null,
                    "_id IN (" + TextUtils.join(",", list) + ")", null, null);

            // A null cursor throws here and is caught. The result is then an empty list, the same
            // as no rows.
            final int columnIndex = cursor.getColumnIndex("m_id");
            if (cursor.moveToFirst() && columnIndex >= 0) {
                do {
                    // Ids come back in provider row order, not input order. Input ids with no row
                    // add nothing, and null m_id values are added as null.
                    messageIds.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error:" + e, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageIds;
    }

    /**
     * For a given MMS notify response PduId get the delivered status for each recipient
     *
     * @param pduId
     * @return List of set of {Recipient, Status of MMS for that recipient}
     */
    public List<Pair<String, MmsReportStatus>> getRecipientsReportStatus(long pduId) {
        Cursor cursor = null;
        // The reads below use positions 0, 1 and 2, so this order must stay as is.
        String[] PROJECTION = new String[]{
                "address",
                "delivery_status",
                "read_status",
        };
        ArrayList<Pair<String, MmsReportStatus>> recipientList = new ArrayList<>();
        try {
            // The report rows for one PDU are read by appending its id to REPORT_STATUS_URI.
            cursor = mSqliteWrapper.query(mContext.getContentResolver(),
                    Uri.withAppendedPath(MmsContract.REPORT_STATUS_URI, Long.toString(pduId)),
                    PROJECTION, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String recipient = cursor.getString(0);
                    MmsReportStatus mmsReportStatus = new MmsReportStatus();
                    int readStatus = cursor.getInt(2);
                    // read_status wins: 128 marks the recipient both read and delivered, and
                    // delivery_status is then ignored.
                    if (readStatus == 128) {
                        mmsReportStatus.read = true;
                        mmsReportStatus.delivered = true;
                    } else {
                        int deliveryStatus = cursor.getInt(1);
                        // Only when not read: delivery_status 129 sets delivered, 135 sets failed,
                        // and other values set nothing.
                        if (deliveryStatus == 129) {
                            mmsReportStatus.delivered = true;
                        } else if (deliveryStatus == 135) {
                            mmsReportStatus.failed = true;
                        }
                    }
                    // Recipients with no flag set are left out, e.g. read_status 0 with
                    // delivery_status 0 adds no pair.
                    if (mmsReportStatus.read || mmsReportStatus.delivered || mmsReportStatus.failed) {
                        Pair<String, MmsReportStatus> pair = new Pair<>(recipient, mmsReportStatus);
                        recipientList.add(pair);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e){
            ReportManagerAPI.error(TAG, "Error:" + e, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recipientList;
    }

    /**
     * Plain flags, all false by default. getRecipientsReportStatus sets read only together with
     * delivered, and sets failed only when the other two stay false.
     */
    public static class MmsReportStatus {
        public boolean read = false;
        public boolean delivered = false;
        public boolean failed = false;
    }

    /**
     * Load the native mms message id based on his affinity id
     *
     * @param networkId the affinity message id
     * @return the native message id or null if it's not found
     */
    @Nullable
    public String loadNativeId(final String networkId) {
        // Null or empty input returns null without touching the provider.
        if (TextUtils.isEmpty(networkId)) {
            return null;
        }

        Cursor cursor = null;
        try {
            // The authority is the app package name plus ".wmmssync", with the path
            // nativeId/networkId/<value>, e.g. networkId "abc" ends in /nativeId/networkId/abc.
            // The first column of the first row is the answer.
            final Uri providerUri = Uri.parse("content://" + COMLibApp.getContext().getPackageName() + ".wmmssync")
                    .buildUpon().appendPath("nativeId")
                    .appendPath("networkId").appendPath(networkId).build();
            cursor = mSqliteWrapper.query(mContext.getContentResolver(),
                    providerUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "loadNativeId | unable to load nativeId | networkId=" + networkId, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Load the affinity mms message id based on his native id
     *
     * @param nativeId the native message id
     * @return the affinity message id or null if it's not found
     */
    public String loadNetworkId(final String nativeId) {
        if (TextUtils.isEmpty(nativeId)) {
            return null;
        }

        Cursor cursor = null;
        try {
            // Mirror of loadNativeId with the two path segments swapped:
            // networkId/nativeId/<value>.
            final Uri providerUri = Uri.parse("content://" + COMLibApp.getContext().getPackageName() + ".wmmssync")
                    .buildUpon().appendPath("networkId")
                    .appendPath("nativeId").appendPath(nativeId).build();
            cursor = mSqliteWrapper.query(mContext.getContentResolver(),
                    providerUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "loadNetworkId | unable to load networkId | nativeId=" + nativeId, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Load the identifiers of all MMS messages that are pending for sync.
     *
     * @return non-null list of native identifiers of all MMS messages pending for sync
     */
    @NonNull
    public List<String> loadSyncPendingNativeIds() {
        Cursor cursor = null;
        final List<String> nativeIds = new ArrayList<>();
        try {
            // Reads the link table for rows whose pendingSync equals "1", oldest _id first, so
            // callers get links in insertion order of their row ids.
            Uri uri = SyncContract.getUri(COMLibApp.getContext());
            cursor = mSqliteWrapper.query(mContext.getContentResolver(),
                    uri, new String[] {"nativeId"}, "pendingSync = ?", new String[] { "1" },
                    "_id ASC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // nativeId is read as an int and turned back into a decimal string, e.g. 57
                    // becomes "57".
                    nativeIds.add(String.valueOf(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "loadSyncPendingNativeIds | unable load sync pending native ids", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nativeIds;
    }

    /**
     * Mark the nativeId as read/seen or the entire mms Provider
     *
     * @param nativeId nativeId of the message
     * @param messageTimeStamp latest message to read timestamp or 0
     * @param isRead message is read
     * @param isSeen message is seen
     */
    public void markNativeMmsAsRead(String nativeId, long messageTimeStamp, boolean isRead, boolean isSeen) {
        // With a null nativeId the update targets the whole MMS table instead of one row.
        Uri providerURI = Uri.parse("content://mms");
        if (nativeId != null) {
            providerURI = Uri.parse("content://mms/" + nativeId);
        }

        ContentValues values = new ContentValues();
        values.put("read", isRead ? 1 : 0);
        values.put("seen", isSeen ? 1 : 0);

        String where;
        String[] selectionArgs;
        // Only unread rows (read 0) are changed. A positive timestamp also limits the update to
        // rows with date at or before it, while zero or negative drops that limit.
        if (messageTimeStamp > 0) {
            where = "read == ? AND date <= ?";
            selectionArgs = new String[]{"0", String.valueOf(messageTimeStamp)};
        } else {
            where = "read == ?";
            selectionArgs = new String[]{"0"};
        }

        try {
            // Goes straight to the ContentResolver rather than through mSqliteWrapper, and the
            // updated-row count is discarded.
            mContext.getContentResolver().update(providerURI, values, where, selectionArgs);
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "markNativeMmsAsRead", e);
        }
    }

    /**
     * Load the MMS PDU stored at the given uri
     *
     * @param contentUri
     */
    @Nullable
    public GenericPdu retrieveMmsPdu(Uri contentUri) {
        GenericPdu pdu;
        try {
            // A persister is obtained on each call with the same context, controller and wrapper.
            // Any load failure is logged and turned into null.
            pdu = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper).load(contentUri);
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "retrieveMmsPdu | failed loading mms from uri=" + contentUri, e);
            return null;
        }
        return pdu;
    }

    /**
     * Retrieve the MMS message
     *
     * @param nativeId
     */
    @Nullable
    public GenericPdu retrieveMmsPdu(String nativeId) {
        // The nativeId string becomes the last path segment, so the lookup addresses that one
        // message row.
        Uri uri = MmsContract.BASE_URI.buildUpon().appendPath(nativeId).build();
        return retrieveMmsPdu(uri);
    }

    /**
     * Retrieve the slot ID for the nativeId of a mms
     *
     * @param nativeId
     * @return retrieve the slot id or -1 if it was not found
     */
    public int retrieveSlotId(long nativeId) {
        Cursor cursor = null;
        int slotId = -1;
        // The slot column name comes from the device's MMS provider and may be renamed by the
        // wrapper's subIdTranslator. An empty result returns -1 without a query.
        String dbColumnName = mDeviceController.getMMSProvider().getSlotIdDBColumnName();
        WclMmsContentSubIdColumnTranslator translator = mSqliteWrapper.subIdTranslator;
        if (translator != null) {
            dbColumnName = translator.translate(dbColumnName);
        }
        if (TextUtils.isEmpty(dbColumnName)) {
            return slotId;
        }

        try {
            Uri uri = Uri.parse(MmsContract.BASE_URI.toString() + "/" + nativeId);
            cursor = mSqliteWrapper.query(mContext.getContentResolver(),
                    uri, new String[] { dbColumnName }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The raw column text is decoded by the MMS provider. A null result falls through
                // to -1, just like a missing row.
                final Integer nativeSlotSId = mDeviceController.getMMSProvider().convertSlotIdFromDBValue(cursor.getString(0));
                if (nativeSlotSId != null) {
                    return nativeSlotSId;
                }
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "retrieveSlotId | unable to load slotId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return slotId;
    }

    /**
     * Delete the stored MMS parts for the given mms native id
     *
     * @param nativeId nativeId of the message to remove the parts for
     * @return the number of deleted parts
     */
    public int deleteMmsContentFromDatabaseInternal(String nativeId) {
        ReportManagerAPI.debug(TAG, "deleteMmsContentFromDatabaseInternal | nativeId=" + nativeId);

        // Empty input returns 0 before logging any part lookup or issuing a query.
        if (TextUtils.isEmpty(nativeId)) {
            return 0;
        }

        Cursor cursor = null;
        int count = 0;
        try {
            Uri uri = Uri.parse("content://mms/part");
            String whereClause = "mid" + " = ?";
            // Finds every part row whose mid equals the message id, then deletes each part through
            // its own part URI in the loop below.
            cursor = mSqliteWrapper.query(mContext.getContentResolver(), uri, new String[]{"_id"}, whereClause, new String[]{nativeId}, null);

            if ((cursor != null) && cursor.moveToFirst()) {
                count = 0;
                do {
                    // Each delete has its own guard, so one failing part is logged and the loop
                    // moves on. The count sums only the rows actually deleted.
                    try {
                        uri = Uri.parse("content://mms/part/" + cursor.getLong(0));
                        count += mSqliteWrapper.delete(mContext.getContentResolver(), uri, null, null);
                    } catch (Throwable e) {
                        ReportManagerAPI.warn(TAG, "deleteMmsContentFromDatabaseInternal | unable to delete MMS content");
                    }
                } while (cursor.moveToNext());
            } else {
                ReportManagerAPI.warn(TAG, "deleteMmsContentFromDatabaseInternal | no part found");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Store the link between a nativeId and a networkId in a local database
     *
     * @param nativeId the native id of the sms/mms
     * @param networkId  the network id of the sms/mms
     * @param hasContent to state if the mms has content part sync or not
     */
    public void storeNativeIdNetworkIdLink(String nativeId, final String networkId, boolean hasContent) {
        ReportManagerAPI.debug(TAG, "storeNativeIdNetworkIdLink"
                + " | nativeId=" + nativeId
                + " | networkId=" + networkId
                + " | pendingSync=" + hasContent);

        // Without a networkId nothing is stored. A null or empty nativeId is still written.
        if (TextUtils.isEmpty(networkId)) {
            return;
        }

        Cursor cursor = null;
        try {
            Uri uri = SyncContract.getUri(COMLibApp.getContext());
            // networkId acts as the key: an existing row gets its nativeId and pendingSync
            // replaced, otherwise a new row is inserted. hasContent is the flag that
            // loadSyncPendingNativeIds later filters on.
            cursor = mSqliteWrapper.query(mContext.getContentResolver(), uri, new String[] { "nativeId" },
                    "networkId = ?", new String[] { networkId }, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The link is already stored.
                ContentValues values = new ContentValues();
                values.put("nativeId", nativeId);
                values.put("pendingSync", hasContent);

                // Replace the previous one
                mSqliteWrapper.update(mContext.getContentResolver(), uri, values, "networkId = ?",
                        new String[] { networkId });
            } else {
                ContentValues values = new ContentValues();
                values.put("networkId", networkId);
                values.put("nativeId", nativeId);
                values.put("pendingSync", hasContent);

                // Do an insert
                mSqliteWrapper.insert(mContext.getContentResolver(), uri, values);
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "storeNativeIdNetworkIdLink | unable to store link | nativeId=" + nativeId + " | networkId=" + networkId, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Delete the MMS in database based on his identifier
     *
     * @param nativeId the identifier
     * @return the number of deleted rows, or 0 if it was not successful
     */
    public int deleteMmsFromDatabaseInternal(final String nativeId) {
        ReportManagerAPI.debug(TAG, "deleteMmsFromDatabaseInternal | nativeId=" + nativeId);

        // Empty input returns 0 with no delete attempted.
        if (TextUtils.isEmpty(nativeId)) {
            return 0;
        }

        try {
            // Deletes the message row addressed by its id and returns the provider's count of
            // deleted rows.
            Uri uri = MmsContract.BASE_URI.buildUpon().appendPath(nativeId).build();
            return mSqliteWrapper.delete(mContext.getContentResolver(), uri, null, null);
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "deleteMmsFromDatabaseInternal", e);
        }

        return 0;
    }

    /**
     * Check if the uri exists on the database
     *
     * @return true if the uri exists on the database
     */
    public boolean existsOnDatabase(Uri uri) {
        Cursor cursor = null;
        try {
            // Works with any URI. Only _id is projected, since the rows themselves are not read.
            cursor = mSqliteWrapper.query(mContext.getContentResolver(), uri, new String[]{"_id"},
                    null, null, null);
            // On a fresh cursor, moveToNext moves to the first row, so this is true exactly when
            // at least one row exists.
            return cursor != null && cursor.moveToNext();

        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "existsOnDatabase | uri=" + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }
}
