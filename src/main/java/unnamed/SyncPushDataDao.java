/*
 * Data access for the SYNC_PUSH_DATA table. It reads rows into SyncPushData objects, inserts or
 * deletes-and-updates batches, and deletes rows by sync id or by age. Each operation first asserts
 * that it is not inside a suspending transaction. Each write runs in its own transaction, which is
 * marked successful only after the statement finishes, so an exception rolls it back. Prepared
 * statements come from shared adapters and are released in finally so they can be reused.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;

import java.util.ArrayList;
import java.util.Map;

public final class SyncPushDataDao {
    public final RoomDatabase database;
    public final SyncPushDataInsertAdapter entityAdapter;
    /**
     * Carries out the batch work of deleteOrUpdateMultiple.
     */
    public final SyncPushDataDeleteAdapter deleteOrUpdateAdapter;
    /**
     * Statement used by remove, bound with a sync id.
     */
    public final SyncPushDataUpdateAdapter sharedStatement;
    /**
     * Statement used by clearUntil, bound with a creation time.
     */
    public final DeleteSyncPushDataStatement statement;

    public SyncPushDataDao(WmcDatabase database) {
        this.database = database;
        entityAdapter = new SyncPushDataInsertAdapter(database);
        deleteOrUpdateAdapter = new SyncPushDataDeleteAdapter(database);
        // the instance is not kept
        new SyncPushDataUpdateAdapter(database, 1);
        sharedStatement = new SyncPushDataUpdateAdapter(database, 1);
        statement = new DeleteSyncPushDataStatement(database);
    }

    public final ArrayList<SyncPushData> getUnsyncedData() {
        // The second argument is the bind-argument count, which is zero here because the query has
        // no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SYNC_PUSH_DATA WHERE wasSynced = 0", 0);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The cursor is used directly without copying, and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<SyncPushData> list;
        try {
            // Column positions are looked up once by name. A missing column throws
            // IllegalArgumentException before any row is read.
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncId");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int wasSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wasSynced");
            int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationTime");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String syncId = cursor.getString(syncIdIndex);
                // The data column holds the map as a string, and StringMapConverter turns it back
                // into a map.
                Map<String, String> data = StringMapConverter.toMap(cursor.getString(dataIndex));
                // Any nonzero integer reads as true, but the query selects only rows where
                // wasSynced = 0, so every record returned here has it false.
                boolean wasSynced = cursor.getInt(wasSyncedIndex) != 0;
                long creationTime = cursor.getLong(creationTimeIndex);
                list.add(new SyncPushData(syncId, data, wasSynced, creationTime));
            }
        } finally {
            // The cursor is closed and the query released even on error. Release returns the query
            // to Room's pool, so it must not be used afterwards.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * The adapter decides, record by record, whether to delete or update. All records succeed or
     * fail together inside one transaction.
     */
    public final void deleteOrUpdateMultiple(SyncPushData... records) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteOrUpdateAdapter.handleMultiple(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void insertMultiple(SyncPushData... records) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            entityAdapter.insert(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the stored push data with this sync id, or null when there is none.
     */
    public final SyncPushData getPushData(String syncId) {
        // There is one bind argument, filled with syncId, and only the first matching row is read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SYNC_PUSH_DATA WHERE syncId = ?", 1);
        query.bindString(1, syncId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new SyncPushData(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "syncId")),
                    StringMapConverter.toMap(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "data"))),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "wasSynced")) != 0,
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "creationTime")));
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes the row with this sync id (kind 1 of the shared statement).
     */
    public final void remove(String syncId) {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after it ends. A failed
        // delete therefore still hands it back to the adapter.
        SupportSQLiteStatement stmt = sharedStatement.acquire();
        stmt.bindString(1, syncId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(stmt);
        }
    }

    /**
     * Deletes the rows created before the given time and returns how many went.
     */
    public final int clearUntil(long creationTime) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        // The cutoff is the statement's only argument. The row count is read inside the
        // transaction but returned only after endTransaction commits in finally.
        stmt.bindLong(1, creationTime);
        database.beginTransaction();
        try {
            int rows = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
            statement.release(stmt);
        }
    }
}
