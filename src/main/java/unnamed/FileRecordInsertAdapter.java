package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a FileRecord row into the DB_FILE table; an id of 0 lets the database assign one.
 */
public final class FileRecordInsertAdapter extends EntityInsertionAdapter {
    public FileRecordInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `DB_FILE` (`id`,`filepath`,`folderpath`,`purpose`,`hints`,`ismarkedfordeletion`,`ismigrated`,`savedfilename`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        FileRecord file = (FileRecord) value;
        statement.bindLong(1, file.id);
        statement.bindString(2, file.filePath);
        statement.bindString(3, file.folderPath);
        statement.bindLong(4, file.purpose);
        statement.bindLong(5, file.hints);
        statement.bindLong(6, file.isMarkedForDeletion ? 1 : 0);
        statement.bindLong(7, file.isMigrated ? 1 : 0);
        statement.bindString(8, file.savedFileName);
    }
}
