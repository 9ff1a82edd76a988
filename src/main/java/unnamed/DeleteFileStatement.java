package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes one DB_FILE row by its id; FileDao.deleteFolder runs it for every
 * file found under the folder.
 */
public final class DeleteFileStatement extends SharedSQLiteStatement {

    public DeleteFileStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DB_FILE WHERE id=?";
    }
}
