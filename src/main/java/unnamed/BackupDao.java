package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.backup.database.DbBackup;

/**
 * The BACKUP table: each write runs through its adapter, in the caller's transaction.
 */
public final class BackupDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DbBackup> insertAdapter;
    public final BackupDeletionAdapter deleteAdapter;

    public BackupDao(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DbBackup>(database) {
            @NonNull
            @Override
            public String createQuery() {
                // A backup with a known server id replaces the stored row.
                return "INSERT OR REPLACE INTO `BACKUP` (`serverId`,`source`,`name`,`size`,`date`,`type`,"
                        + "`expires`,`inUse`,`triggered`,`messages`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, DbBackup backup) {
                statement.bindString(1, backup.getServerId());
                statement.bindLong(2, backup.getSource());
                statement.bindString(3, backup.getName());
                statement.bindLong(4, backup.getSize());
                statement.bindLong(5, backup.getDate());
                statement.bindLong(6, backup.getType());
                statement.bindString(7, backup.getExpires());
                statement.bindLong(8, backup.getInUse() ? 1 : 0);
                statement.bindString(9, backup.getTrigger());
                statement.bindLong(10, backup.messageCount);
            }
        };
        this.deleteAdapter = new BackupDeletionAdapter(database);
    }

    public final void insert(DbBackup backup) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(backup);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the backup row with this server id through the deletion adapter's statement.
     */
    public final void remove(String serverId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAdapter.acquire();
        statement.bindString(1, serverId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAdapter.release(statement);
        }
    }

    public final java.util.List<DbBackup> loadAllSortedByDateDesc() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `BACKUP` ORDER BY `date` DESC", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            java.util.List<DbBackup> list = new java.util.ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DbBackup backup = new DbBackup(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "serverId")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "source")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "size")),
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "date")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "type")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "expires")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "inUse")) != 0,
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "triggered")));
                backup.messageCount = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "messages"));
                list.add(backup);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
