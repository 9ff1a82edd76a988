/*
 * Room shared statement that deletes every BACKUP row whose serverId equals the value bound to its
 * single placeholder.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBackupByServerIdStatement extends SharedSQLiteStatement {
    public DeleteBackupByServerIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM BACKUP WHERE serverId=?";
    }
}
