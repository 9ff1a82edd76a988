/*
 * Room statement that deletes SYNC_PUSH_DATA rows whose creationTime is earlier than the single
 * bound value.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSyncPushDataStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		return "DELETE FROM SYNC_PUSH_DATA WHERE creationTime < ?";
	}

	public DeleteSyncPushDataStatement(RoomDatabase __db) {
		super(__db);
	}
}
