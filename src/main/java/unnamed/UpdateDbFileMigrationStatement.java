/*
 * Reusable Room statement that marks one DB_FILE row as migrated and sets its file path and hints.
 * Arguments bind in order as filepath, hints, then the row id.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDbFileMigrationStatement extends SharedSQLiteStatement {

	@Override
	public final String createQuery() {
		return "UPDATE DB_FILE SET ismigrated=1,filepath=?,hints=? WHERE id=?";
	}


	public UpdateDbFileMigrationStatement(RoomDatabase database) {
		super( database);

	}


}
