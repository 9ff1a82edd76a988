package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that marks one DB_FILE row as migrated by its id, so getUnmigratedFiles no
 * longer returns it.
 */
public final class MigrateFileStatement extends SharedSQLiteStatement {

    public MigrateFileStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE DB_FILE SET ismigrated=1 WHERE id=?";
    }
}
