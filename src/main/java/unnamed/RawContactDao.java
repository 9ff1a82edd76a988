package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;

/**
 * Room data access for the RAW_CONTACT copy of the address book.
 */
public final class RawContactDao {
    public final RoomDatabase database;
    public final RawContactInsertionAdapter insertionAdapter;
    public final DeleteRawContactsStatement deleteAllStatement;

    public RawContactDao(WmcDatabase database) {
        this.database = database;
        this.insertionAdapter = new RawContactInsertionAdapter(database);
        this.deleteAllStatement = new DeleteRawContactsStatement(database);
    }

    /**
     * Returns 0 when the query yields no row.
     */
    public final int count() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM RAW_CONTACT", 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled statement even when reading fails.
            _cursor.close();
            _statement.release();
        }
    }

    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is returned to its pool in finally, after the transaction ends.
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }
}
