/*
 * Keeps a local SQLite table of SMS messages, one row per message, keyed in practice by a network
 * id, so received and sent texts can be recorded, later updated or deleted, and read back when
 * flagged for sync. Every write method opens the writable database and runs inside one transaction
 * that commits only after its work succeeds. The insert paths skip the write when hasMessage
 * already finds the network id, and pass body and address through encryptBodyToDb first.
 * getPendingSmsList reads rows whose pendingSync is 1 through mCursorFactory, which is built with
 * the same two column names and table. New installs get the full schema from Table.create, and
 * older installs get it through the chained steps in onUpgrade.
 */
package com.dortatra.wcl.sync.live.sms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Base64;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sync.NativeSMS;
import com.dortatra.wcl.sync.live.DbCryptCursorFactory;
import com.dortatra.wcl.sync.live.LiveDbBase;

import java.util.ArrayList;
import java.util.List;

public class LiveDbSms extends LiveDbBase {
    private static final String TAG = "COMLib.LiveDbSms";

    /**
     * Returned by getAlias, which the constructor passes to the cursor factory, so the factory and
     * this class use the same alias.
     */
    private static final String LIVE_SMS_ALIAS = "LIVE_SMS_ALIAS";
    private static final String DATABASE_NAME = "live_sms.db";
    // 1 -> 2 - added new column for text message class
    // 2 -> 3 - added new column for the message's sent timestamp
    private static final int DATABASE_VERSION = 3;

    public static class Table {
        /**
         * Already contains messageClass and date_sent, so a fresh install at version 3 needs no
         * upgrade step. pendingSync, headless, replace and messageClass are NOT NULL with no
         * default, so every insert must supply them, as both store paths do. Direction is 1 for
         * incoming and 0 for outgoing, and getPendingSmsList treats only 1 as incoming.
         */
        public static String create() {
            return
                    "CREATE TABLE sms (" +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "address TEXT, " +
                            "read INTEGER DEFAULT 0, " +
                            "direction INTEGER DEFAULT -1, " +
                            "state INTEGER DEFAULT -1, " +
                            "sub_id INTEGER DEFAULT -1, " +
                            "date INTEGER, " +
                            "networkId INTEGER, " +
                            "body TEXT, " +
                            "pendingSync INTEGER NOT NULL, " +
                            "headless INTEGER NOT NULL, " +
                            "replace INTEGER NOT NULL, " +
                            "protocol TEXT, " +
                            "messageClass INTEGER NOT NULL, " +
                            "date_sent INTEGER DEFAULT 0" +
                            ")";
        }
    }

    /**
     * Used only by getPendingSmsList. hasMessage and the update and delete paths query through the
     * plain database instead.
     */
    private final SQLiteDatabase.CursorFactory mCursorFactory;

    public LiveDbSms(Context context) {
        super(DATABASE_NAME, DATABASE_VERSION);
        ArrayList<String> iColumns = new ArrayList<String>();
        iColumns.add("body"); // encrypted column
        iColumns.add("address"); // encrypted column
        ArrayList<String> iTables = new ArrayList<String>();
        iTables.add("sms");
        // getAlias is called from the constructor, which works here because it returns a static
        // constant and reads no instance field.
        mCursorFactory = new DbCryptCursorFactory(context, getAlias(), getPadding(), iColumns, iTables);
    }

    @Override
    public String getAlias() {
        return LIVE_SMS_ALIAS;
    }

    /**
     * Runs on the caller's database inside the caller's transaction. A null database or an empty
     * id answers false, so the store methods then insert without a duplicate check, and two
     * messages with empty ids both get rows.
     */
    private boolean hasMessage(SQLiteDatabase database, String networkId) {
        if (database == null || TextUtils.isEmpty(networkId))
            return false;

        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sms WHERE networkId = ?", new String[]{networkId});
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0) > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Null or empty input is returned as given. Otherwise the bytes from the platform default
     * charset are encrypted and Base64-encoded with NO_WRAP, so the stored text has no line
     * breaks. If encryption throws, the error is reported and the input text is returned.
     */
    private String encryptBodyToDb(String content) {
        String originalContent = content;
        if (TextUtils.isEmpty(content))
            return originalContent;

        String encContent = null;
        try {
            encContent = new String(Base64.encode(encrypt(content.getBytes()), Base64.NO_WRAP));
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "encryptBodyToDb", cause);
        }

        return encContent != null ? encContent : originalContent;
    }

    /**
     * Returns an empty list rather than null when nothing is pending. If reading fails midway, the
     * error is reported and the messages built so far are returned.
     */
    public List<NativeSMS> getPendingSmsList() {
        List<NativeSMS> list = new ArrayList<NativeSMS>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getReadableDatabase();
            // The getters below read by position, so indexes 0 to 11 follow this order, and any
            // reordering here must be matched there.
            String[] projection = new String[]{
                    "address",
                    "state",
                    "sub_id",
                    "date",
                    "networkId",
                    "body",
                    "headless",
                    "direction",
                    "replace",
                    "protocol",
                    "messageClass",
                    "date_sent"
            };

            String where = "pendingSync = ?";
            String[] args = new String[]{Integer.toString(1)};
            // Ordering by _id ascending returns rows in insertion order.
            cursor = database.queryWithFactory(mCursorFactory, false, "sms",
                    projection, where, args, null, null,
                    "_id ASC", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long timestamp = cursor.getLong(3);
                    // date_sent is 0 for rows upgraded to version 3 without a value, and for
                    // inserts whose network timestamp was 0. For example, date 5000 with date_sent
                    // 0 yields a network timestamp of 5000.
                    long networkTs = cursor.getLong(11);

                    // without a network timestamp, fall back to the local timestamp
                    if (networkTs <= 0)
                        networkTs = timestamp;

                    NativeSMS sms = new NativeSMS();
                    sms.setPeer(cursor.getString(0));
                    sms.setSlotId(cursor.getInt(2));
                    sms.setTimestamp(timestamp);

                    String content = cursor.getString(5);
                    // A NULL body, which the content update writes for empty text, comes back as
                    // an empty string.
                    sms.setContent(content != null ? content : "");

                    sms.setState(cursor.getInt(1));
                    sms.setNetworkId(cursor.getString(4));
                    sms.setHeadless(cursor.getInt(6) == 1);
                    // The column default of -1 is never 1, so such a row reads as not incoming.
                    sms.setIncoming(cursor.getInt(7) == 1);
                    sms.setReplace(cursor.getInt(8) == 1);
                    sms.setProtocol(cursor.getString(9));
                    sms.setMessageClass(cursor.getInt(10));
                    sms.setNetworkTimestamp(networkTs);

                    list.add(sms);
                } while (cursor.moveToNext());
            }
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "getPendingSmsList | unable to get sms", cause);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * isFromMultiDevice becomes pendingSync, and ContentValues binds a Boolean as 1 or 0. For
     * example, true gives 1, and the row is then returned by getPendingSmsList.
     */
    public void storeIncomingSms(NativeSMS sms, boolean isFromMultiDevice) {
        ReportManagerAPI.info(TAG, "storeIncomingSms | sms=" + sms);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();

            // Returning here skips setTransactionSuccessful, so the finally block ends the
            // transaction with nothing written.
            if (hasMessage(database, sms.getNetworkId())) {
                ReportManagerAPI.debug(TAG, "message already already on live db");
                return;
            }

            String content = sms.getContent();
            String address = sms.getPeer();
            if (!TextUtils.isEmpty(content))
                content = encryptBodyToDb(content);
            if (!TextUtils.isEmpty(address))
                address = encryptBodyToDb(address);

            ContentValues vr = new ContentValues();
            vr.put("body", content);
            vr.put("address", address);
            // Incoming rows are always stored with direction 1 and headless 0.
            vr.put("direction", 1);
            vr.put("state", sms.getState());
            vr.put("sub_id", sms.getSlotId());
            vr.put("date", sms.getTimestamp());
            vr.put("networkId", sms.getNetworkId());
            vr.put("pendingSync", isFromMultiDevice);
            vr.put("headless", 0);
            vr.put("replace", sms.isReplace() ? 1 : 0);
            vr.put("messageClass", sms.getMessageClass());
            vr.put("date_sent", sms.getNetworkTimestamp());
            // An empty protocol is stored as NULL rather than as an empty string.
            if (TextUtils.isEmpty(sms.getProtocol())) {
                vr.putNull("protocol");
            } else {
                vr.put("protocol", sms.getProtocol());
            }

            database.insert("sms", null, vr);
            database.setTransactionSuccessful();
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "storeIncomingSms | unable to store sms", cause);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    /**
     * Pre-fills headless with 1. The shared path adds every other column to the same values
     * object.
     */
    public void storeOutgoingHeadlessSms(NativeSMS message, boolean isFromMultiDevice) {
        ContentValues values = new ContentValues();
        values.put("headless", 1);
        storeOutgoingSmsInternal(message, isFromMultiDevice, values);
    }

    /**
     * Same as the headless variant except that headless is 0.
     */
    public void storeOutgoingSms(NativeSMS message, boolean isFromMultiDevice) {
        ContentValues values = new ContentValues();
        values.put("headless", 0);
        storeOutgoingSmsInternal(message, isFromMultiDevice, values);
    }

    /**
     * The caller's values must already hold headless, because the column is NOT NULL and this
     * method never sets it. protocol is never set here, so outgoing rows keep NULL there, and
     * replace is always 0.
     */
    private void storeOutgoingSmsInternal(NativeSMS sms, boolean isFromMultiDevice, ContentValues values) {
        ReportManagerAPI.info(TAG, "storeOutgoingSms | sms=" + sms);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();

            // A duplicate network id ends the transaction uncommitted, leaving the existing row as
            // it is.
            if (hasMessage(database, sms.getNetworkId())) {
                ReportManagerAPI.debug(TAG, "message already already on live db");
                return;
            }

            String content = sms.getContent();
            String address = sms.getPeer();
            if (!TextUtils.isEmpty(content))
                content = encryptBodyToDb(content);
            if (!TextUtils.isEmpty(address))
                address = encryptBodyToDb(address);

            values.put("body", content);
            values.put("address", address);
            values.put("direction", 0);
            values.put("state", sms.getState());
            values.put("sub_id", sms.getSlotId());
            values.put("date", sms.getTimestamp());
            values.put("networkId", sms.getNetworkId());
            values.put("pendingSync", isFromMultiDevice);
            values.put("replace", 0);
            values.put("messageClass", sms.getMessageClass());
            values.put("date_sent", sms.getNetworkTimestamp());
            database.insert("sms", null, values);

            database.setTransactionSuccessful();
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "storeOutgoingSms | unable to store sms", cause);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    /**
     * Commits only when the row exists; otherwise the error is reported and the transaction ends
     * with no change. updateMessageContentInternal catches its own exceptions, so the outer catch
     * only sees failures from opening the database or the existence check.
     */
    public void updateSmsContent(String networkId, String content, boolean isFromMultiDevice) {
        ReportManagerAPI.info(TAG, "updateSmsContent | networkId=" + networkId);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            if (hasMessage(database, networkId)) {
                updateMessageContentInternal(database, networkId, content, isFromMultiDevice);
                database.setTransactionSuccessful();
            } else {
                ReportManagerAPI.error(TAG, "updateSmsContent | message not found on database");
            }
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "updateSmsContent | unable to update sms", cause);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    private void updateMessageContentInternal(SQLiteDatabase database, String networkId, String content, boolean isFromMultiDevice) {
        if (database == null || TextUtils.isEmpty(networkId))
            return;
        try {
            ContentValues values = new ContentValues();
            // Empty content clears the body to NULL instead of encrypting an empty string.
            if (TextUtils.isEmpty(content)) {
                values.putNull("body");
            } else {
                values.put("body", encryptBodyToDb(content));
            }
            values.put("pendingSync", isFromMultiDevice);
            // Every row with this network id is updated, and the count is only reported.
            int count = database.update("sms", values, "networkId = ?", new String[]{networkId});
            ReportManagerAPI.info(TAG, "updateMessageContentInternal | total update count=" + count);
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "updateMessageContentInternal | unable to update sms", cause);
        }
    }

    /**
     * Follows the same pattern as updateSmsContent: an existence check, then an update that
     * commits only when the row was found.
     */
    public void updateSmsStatus(String networkId, int state, long sentTimestamp, boolean isFromMultiDevice) {
        ReportManagerAPI.info(TAG, "updateSmsStatus | networkId=" + networkId + " | state=" + state);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            if (hasMessage(database, networkId)) {
                updateMessageStatusInternal(database, networkId, state, sentTimestamp, isFromMultiDevice);
                database.setTransactionSuccessful();
            } else {
                ReportManagerAPI.error(TAG, "updateSmsStatus | message not found on database");
            }
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "updateSmsStatus | unable to update sms", cause);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    private void updateMessageStatusInternal(SQLiteDatabase database, String networkId, int state, long sentTimestamp, boolean isFromMultiDevice) {
        if (database == null || TextUtils.isEmpty(networkId))
            return;
        try {
            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("pendingSync", isFromMultiDevice);
            // A sentTimestamp of 0 or less leaves date_sent unchanged. For example, passing 0
            // keeps an earlier stored value.
            if (sentTimestamp > 0)
                values.put("date_sent", sentTimestamp);
            int count = database.update("sms", values, "networkId = ?", new String[]{networkId});
            ReportManagerAPI.info(TAG, "updateMessageStatusInternal | total update count=" + count);
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "updateMessageStatusInternal | unable to update sms", cause);
        }
    }

    public void deleteSms(String networkId) {
        ReportManagerAPI.info(TAG, "deleteSms | networkId=" + networkId);
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            // Deletes every row with this network id without checking first. A count of 0 still
            // commits.
            int count = database.delete("sms", "networkId = ?", new String[]{networkId});
            database.setTransactionSuccessful();
            ReportManagerAPI.info(TAG, "deleteSms | total deleted count=" + count);
        } catch (Exception cause) {
            ReportManagerAPI.error(TAG, "storeOutgoingSms | unable to store sms", cause);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * The cases fall through so each needed step runs in order. For example, oldVersion 1 with
     * newVersion 3 runs the version 2 step, then continues into case 2 and runs the version 3
     * step. Each step has its own transaction. Any oldVersion other than 1 or 2 matches no case
     * and changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ReportManagerAPI.info(TAG, "onUpgrade | upgrading database | oldVersion=" + oldVersion + " | newVersion=" + newVersion);

        switch (oldVersion) {
            case 1:
                if (newVersion <= 1) {
                    break;
                }
                db.beginTransaction();
                try {
                    upgradeDatabaseToVersion2(db);
                    db.setTransactionSuccessful();
                } catch (Throwable cause) {
                    // Returning here means version 3 is not attempted after a failed version 2
                    // step.
                    ReportManagerAPI.error(TAG, cause.getMessage(), cause);
                    // a failed step stops the remaining upgrades
                    return;
                } finally {
                    db.endTransaction();
                }
                // fall through to the next version
            case 2:
                if (newVersion <= 2) {
                    break;
                }
                db.beginTransaction();
                try {
                    upgradeDatabaseToVersion3(db);
                    db.setTransactionSuccessful();
                } catch (Throwable cause) {
                    // A failure here is only reported, and the method ends without the date_sent
                    // column.
                    ReportManagerAPI.error(TAG, cause.getMessage(), cause);
                } finally {
                    db.endTransaction();
                }

        }
    }

    /**
     * Upgrade to the database schema (db version 2) that has the "message class" column
     */
    private void upgradeDatabaseToVersion2(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        // SQLite needs a non-NULL default to add a NOT NULL column. Existing rows take the value
        // of the UNKNOWN message class.
        builder.append("ALTER TABLE ").append("sms").append(" ")
                .append("ADD COLUMN ")
                .append("messageClass").append(" INTEGER ")
                .append("DEFAULT ").append(NativeSMS.toNativeMessageClass(SmsMessage.MessageClass.UNKNOWN)).append(" NOT NULL");
        database.execSQL(builder.toString());
    }


    /**
     * Upgrade to the database schema (db version 3) that has the "message sent timestamp" column
     */
    private void upgradeDatabaseToVersion3(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        // A default of 0 matches the column default in Table.create and the fallback check in
        // getPendingSmsList, so upgraded rows read their local date as the network timestamp.
        builder.append("ALTER TABLE ").append("sms").append(" ")
                .append("ADD COLUMN ")
                .append("date_sent").append(" INTEGER ")
                .append("DEFAULT ").append("0");
        database.execSQL(builder.toString());
    }
}
