/*
 * Reads and writes rows of the CONTACT_PAIR table through Room; each row pairs an _id with a
 * NAB_CONTACT_ID and an IS_DIRTY flag. Writes run a prepared statement or the update adapter
 * inside a database transaction. Reads bind a pooled RoomSQLiteQuery, map each cursor row to a
 * ContactPair, then close the cursor and release the query in a finally block. Every method runs
 * synchronously and first asserts it is not inside a suspending transaction.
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

public final class ContactPairDao {
    public final RoomDatabase database;
    public final ContactPairInsertionAdapter insertAdapter;
    public final DeleteContactPairStatement deleteStatement;
    public final ClearContactPairStatement clearStatement;
    public final ContactPairUpdateAdapter updateAdapter;

    /**
     * All helpers share this one database, so their statements run inside the transactions begun
     * here.
     */
    public ContactPairDao(WmcDatabase wmcDatabase) {
        this.database = wmcDatabase;
        this.insertAdapter = new ContactPairInsertionAdapter(wmcDatabase);
        this.updateAdapter = new ContactPairUpdateAdapter(wmcDatabase);
        this.deleteStatement = new DeleteContactPairStatement(wmcDatabase);
        this.clearStatement = new ClearContactPairStatement(wmcDatabase);
    }

    /**
     * The transaction is marked successful only if handle returns normally. If handle throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the change back.
     */
    public final void update(ContactPair contactPair) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(contactPair);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction in
        // the finally block, so it returns to its pool even when execution throws.
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(acquire);
        }
    }

    /**
     * Binds contactId to the first placeholder of the delete statement, then uses the same
     * acquire, transaction and release pattern as deleteAll.
     */
    public final void deleteByContactId(long contactId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        acquire.bindLong(1, contactId);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    public final ContactPair findPairById(long id) {
        ContactPair contactPair;
        // LIMIT 1 means at most one matching row is read.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CONTACT_PAIR WHERE _id=? LIMIT 1", 1);
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read; a missing column
            // throws instead of returning -1.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "NAB_CONTACT_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "IS_DIRTY");
            if (query.moveToFirst()) {
                contactPair = new ContactPair();
                // The _id column fills androidContactId, and IS_DIRTY is read as an integer where
                // any nonzero value means true.
                contactPair.androidContactId = query.getLong(columnIndexOrThrow);
                contactPair.nabContactId = query.getLong(columnIndexOrThrow2);
                contactPair.isDirty = query.getInt(columnIndexOrThrow3) != 0;
            } else {
                // Returns null when no row has this _id.
                contactPair = null;
            }
            return contactPair;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final ArrayList findPairsByNabContactId(long nabContactId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CONTACT_PAIR WHERE NAB_CONTACT_ID=?", 1);
        acquire.bindLong(1, nabContactId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "NAB_CONTACT_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "IS_DIRTY");
            // The list is sized to the cursor's row count and is empty, not null, when nothing
            // matches.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ContactPair contactPair = new ContactPair();
                contactPair.androidContactId = query.getLong(columnIndexOrThrow);
                contactPair.nabContactId = query.getLong(columnIndexOrThrow2);
                contactPair.isDirty = query.getInt(columnIndexOrThrow3) != 0;
                arrayList.add(contactPair);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final ArrayList<ContactPair> getAllBackupStates() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CONTACT_PAIR", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "NAB_CONTACT_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "IS_DIRTY");
            ArrayList<ContactPair> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Uses the same column mapping as the other reads, passed to the three-argument
                // ContactPair constructor in column order.
                arrayList.add(new ContactPair(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
