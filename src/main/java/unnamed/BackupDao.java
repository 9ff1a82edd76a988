package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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
}
