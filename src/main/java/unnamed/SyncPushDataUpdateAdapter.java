/*
 * Room statement whose SQL is chosen by queryType: 0 sets a DB_FILE row's folderpath by id, and
 * any other value deletes SYNC_PUSH_DATA rows by syncId.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SyncPushDataUpdateAdapter extends SharedSQLiteStatement {
    public final int queryType;

    @Override
    public final String createQuery() {
        switch (this.queryType) {
            case 0:
                return "UPDATE DB_FILE SET folderpath=? WHERE id=?";
            default:
                return "DELETE FROM SYNC_PUSH_DATA WHERE syncId = ?";
        }
    }

    public SyncPushDataUpdateAdapter(RoomDatabase db, int queryType) {
        super(db);
        this.queryType = queryType;
    }
}
