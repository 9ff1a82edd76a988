/*
 * Room statement that deletes every row of the BACKUP table; Room compiles it once and reuses it
 * for each call.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBackupStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM BACKUP";
    }

    public DeleteBackupStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
