package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes a DB_FILE row, found by the FileRecord's id.
 */
public final class FileRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public FileRecordDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `DB_FILE` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        statement.bindLong(1, ((FileRecord) value).id);
    }
}
