/*
 * Room adapter that deletes one DB_FILE row per FileRecord. bind fills the single id placeholder
 * in createQuery's statement with the record's id.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DbFileDeletionAdapter
        extends EntityDeletionOrUpdateAdapter<FileRecord>
{
    public DbFileDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, FileRecord record) {
        statement.bindLong(1, record.id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `DB_FILE` WHERE `id` = ?";
    }
}
