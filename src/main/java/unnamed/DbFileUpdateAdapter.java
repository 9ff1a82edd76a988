/*
 * Gives Room the SQL and parameter binding to rewrite every column of a DB_FILE row, chosen by its
 * id, from a FileRecord; Room prepares the statement from createQuery and calls bind for each
 * entity it updates.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * An entity update adapter that updates a file record by its id.
 */
public final class DbFileUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public DbFileUpdateAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes.
        return "UPDATE OR ABORT `DB_FILE` SET `id` = ?,`filepath` = ?,"
                + "`folderpath` = ?,`purpose` = ?,`hints` = ?,`ismarkedfordeletion` = ?,"
                + "`ismigrated` = ?,`savedfilename` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {

        // The entity must be a FileRecord, or the cast throws ClassCastException.
        FileRecord file = (FileRecord) o;
        statement.bindLong(1, file.id);
        // Null strings are bound as SQL NULL rather than passed to bindString.
        if (file.filePath == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, file.filePath);
        }
        if (file.folderPath == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, file.folderPath);
        }
        statement.bindLong(4, file.purpose);
        statement.bindLong(5, file.hints);
        final int _tmp;
        // Booleans are stored as 1 or 0.
        _tmp = file.isMarkedForDeletion ? 1 : 0;
        statement.bindLong(6, (long) _tmp);
        final int _tmp_1;
        _tmp_1 = file.isMigrated ? 1 : 0;
        statement.bindLong(7, (long) _tmp_1);
        if (file.savedFileName == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, file.savedFileName);
        }
        // Parameter 9 fills the WHERE clause with the same id bound to parameter 1, so the row
        // keeps its id.
        statement.bindLong(9, file.id);
    }
}
