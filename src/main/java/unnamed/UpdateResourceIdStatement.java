package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that moves every FILE_ID entry of one resource to another resource; bind the
 * new resource id first and the old one second (see FileDao.updateResourceId).
 */
public final class UpdateResourceIdStatement extends SharedSQLiteStatement {

    public UpdateResourceIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE FILE_ID SET resourceid=? WHERE resourceid=?";
    }
}
