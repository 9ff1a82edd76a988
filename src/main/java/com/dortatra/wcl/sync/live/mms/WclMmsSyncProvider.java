/*
 * Content provider over the pdu_sync table, which links MMS native ids to network ids, under the
 * package name plus ".wmmssync" authority. onCreate registers three URI patterns and gets the
 * database helper that query, update and insert then share. The bare authority gives generic
 * access, while two path forms look one id up from the other. Insert needs both ids and writes
 * inside a transaction through createLink, update works only on the bare authority, and delete is
 * not supported.
 */
package com.dortatra.wcl.sync.live.mms;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.dortatra.wcl.ReportManagerAPI;

import unnamed.SyncContract;

public class WclMmsSyncProvider extends ContentProvider {

    private static final String TAG = "COMLib.Sync.Live.WclMmsSyncProvider";
    private static final boolean LOCAL_LOGV = true;

    /**
     * Match codes returned by mURLMatcher, named for the column a lookup returns: NATIVE_ID
     * returns nativeId for a given networkId, and NETWORK_ID does the reverse.
     */
    private static final int MMS_SYNC = 0;
    private static final int MMS_SYNC_NATIVE_ID = 1;
    private static final int MMS_SYNC_NETWORK_ID = 2;

    private final UriMatcher mURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Assigned in onCreate, which the platform runs before any query, update or insert, so those
     * methods rely on it being set.
     */
    private SQLiteOpenHelper mOpenHelper;


    @Override
    public boolean onCreate() {

        if (LOCAL_LOGV) {
            ReportManagerAPI.debug(TAG, "WclMmsProvider | onCreate");
        }

        final String authority = getContext().getPackageName() + ".wmmssync";

        // A null path matches only the bare authority URI. The two lookup patterns end in the id
        // to search by, with * accepting any text and # only digits.
        mURLMatcher.addURI(authority, null, MMS_SYNC);
        mURLMatcher.addURI(authority, "nativeId/networkId/*", MMS_SYNC_NATIVE_ID);
        mURLMatcher.addURI(authority, "networkId/nativeId/#", MMS_SYNC_NETWORK_ID);

        mOpenHelper = WclMmsSmsDatabaseHelper.getInstanceForCe(getContext());

        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        String table = "pdu_sync";

        String query = null;

        Cursor cursor = null;

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] projectionIn = null;

        int match = mURLMatcher.match(uri);

        if (LOCAL_LOGV) {
            ReportManagerAPI.debug(TAG, "Query uri=" + uri + ", match=" + match);
        }

        switch (match) {
            case MMS_SYNC: {
                projectionIn = projection;
                break;
            }
            case MMS_SYNC_NATIVE_ID: {
                String networkId = uri.getLastPathSegment();

                if (TextUtils.isEmpty(networkId)) {
                    ReportManagerAPI.warn(TAG, "query: invalid request: " + uri);
                    return null;
                }

                // For .../nativeId/networkId/abc the query becomes SELECT nativeId FROM pdu_sync
                // WHERE networkId = 'abc', with the value escaped as a string literal, and any
                // caller selection is ANDed onto this clause.
                projectionIn = new String[]{
                        "nativeId"
                };

                qb.appendWhere("networkId = ");
                qb.appendWhereEscapeString(networkId);

                break;
            }
            case MMS_SYNC_NETWORK_ID: {

                String nativeId = uri.getLastPathSegment();

                if (TextUtils.isEmpty(nativeId)) {
                    ReportManagerAPI.warn(TAG, "query: invalid request: " + uri);
                    return null;
                }

                // Reverse lookup: .../networkId/nativeId/42 selects networkId where nativeId =
                // '42'.
                projectionIn = new String[]{
                        "networkId"
                };

                qb.appendWhere("nativeId = ");
                qb.appendWhereEscapeString(nativeId);

                break;
            }
            default:
                ReportManagerAPI.error(TAG, "query: invalid request: " + uri);
                return null;
        }

        // Without a caller sort order, rows come back by ascending _id.
        if (TextUtils.isEmpty(sortOrder)) {
            query = "_id ASC";
        } else {
            query = sortOrder;
        }

        // On SQLiteException the caller gets null rather than an exception.
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            qb.setTables(table);
            cursor = qb.query(db, projectionIn, selection, selectionArgs, null, null, query);
        } catch (SQLiteException ex) {
            ReportManagerAPI.error(TAG, "returning NULL cursor, query: " + uri, ex);
            return null;
        }


        // Tell the cursor what uri to watch, so it knows when its source data changes
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        String table = "pdu_sync";

        int count = 0;
        int match = mURLMatcher.match(uri);

        if (LOCAL_LOGV) {
            ReportManagerAPI.debug(TAG, "Update uri=" + uri + ", match=" + match);
        }

        // Only the bare authority URI can be updated, with the caller's selection used as given; a
        // lookup URI returns 0 without touching the database.
        switch (match) {
            case MMS_SYNC:
                break;

            default:
                ReportManagerAPI.warn(TAG, "Update operation for '" + uri + "' not implemented.");
                return count;
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();


        count = db.update(table, values, selection, selectionArgs);

        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        int match = mURLMatcher.match(uri);

        if (LOCAL_LOGV) {
            ReportManagerAPI.debug(TAG, "Insert uri=" + uri + ", match=" + match);
        }

        switch (match) {

            case MMS_SYNC: {
                break;
            }
            default:
                ReportManagerAPI.error(TAG, "insert: invalid request: " + uri);
                return null;
        }

        // Both ids must be present and non-empty; otherwise nothing is written and null is
        // returned.
        final String networkId = values.getAsString("networkId");
        final String nativeId = values.getAsString("nativeId");

        if (TextUtils.isEmpty(networkId) || TextUtils.isEmpty(nativeId)) {
            ReportManagerAPI.warn(TAG, "Insert | invalid params | networkId=" + networkId + " | nativeId=" + nativeId);
            return null;
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        long id = -1;

        try {
            // setTransactionSuccessful is reached only if createLink returns without throwing, and
            // endTransaction then commits; a thrown exception leaves the transaction unmarked, so
            // it rolls back.
            db.beginTransaction();

            id = createLink(db, values);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "storeLink | unable to store mms", e);
        } finally {

            if (db != null) {
                db.endTransaction();
            }
        }

        // The row id is appended to the URI from SyncContract.getUri; if the insert failed, id is
        // still -1 and that value is appended.
        return ContentUris.withAppendedId(SyncContract.getUri(getContext()), id);
    }

    /**
     * Inserts every given value as one pdu_sync row, so columns beyond the two ids are stored too.
     * It returns the new row id, or -1 when the arguments are missing or the insert fails.
     */
    private long createLink(SQLiteDatabase db, ContentValues values) {

        long id = -1;

        if (db == null || values == null || values.size() == 0) {
            ReportManagerAPI.error(TAG, "createLink | invalid args");
            return id;
        }

        try {
            id = db.insert("pdu_sync", null, values);

            ReportManagerAPI.info(TAG, "createLink | insert id=" + id);
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "updateLink | unable to update mms", e);
        }

        return id;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is not available through this provider; every call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("TODO Implement delete operation");
    }
}
