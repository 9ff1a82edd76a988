/*
 * Room shared statement that deletes every LINK_DATA row whose timestamp is at or before the
 * cutoff bound to its single parameter.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteExpiredLinksStatement extends SharedSQLiteStatement {
    public DeleteExpiredLinksStatement(RoomDatabase RoomDatabase) {
        super(RoomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LINK_DATA WHERE timestamp<=?";
    }
}
