/*
 * Provides a reusable Room update that sets uiregistry on FILE_ID rows; the new value binds to the
 * first placeholder and the resource id to the second.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFileRegistryStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE FILE_ID SET uiregistry=? WHERE resourceid=?";
    }

    public UpdateFileRegistryStatement(RoomDatabase database) {
        super(database);
    }
}
