package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes one FILE_ID entry by its file id; the other entries of the same
 * resource stay.
 */
public final class DeleteFileIdStatement extends SharedSQLiteStatement {

    public DeleteFileIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM FILE_ID WHERE fileid=?";
    }
}
