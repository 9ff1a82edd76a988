package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Updates a DB_FILE row, found by its id, with all of the FileRecord's columns.
 */
public final class FileRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public FileRecordUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `DB_FILE` SET `id` = ?,`filepath` = ?,`folderpath` = ?,`purpose` = ?,`hints` = ?,`ismarkedfordeletion` = ?,`ismigrated` = ?,`savedfilename` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        FileRecord file = (FileRecord) value;
        // Indexes 1 to 8 are the new values in createQuery's column order; 9 is the key.
        statement.bindLong(1, file.id);
        statement.bindString(2, file.filePath);
        statement.bindString(3, file.folderPath);
        statement.bindLong(4, file.purpose);
        statement.bindLong(5, file.hints);
        statement.bindLong(6, file.isMarkedForDeletion ? 1 : 0);
        statement.bindLong(7, file.isMigrated ? 1 : 0);
        statement.bindString(8, file.savedFileName);
        statement.bindLong(9, file.id);
    }
}
