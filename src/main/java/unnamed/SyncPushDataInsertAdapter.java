/*
 * Room insertion adapter that writes SyncPushData rows into SYNC_PUSH_DATA, binding one parameter
 * for each column of the insert statement.
 */
package unnamed;

import com.google.gson.Gson;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SyncPushDataInsertAdapter extends EntityInsertionAdapter {
	public SyncPushDataInsertAdapter(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}

	@Override
	public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
		// Parameter indexes start at 1 and follow the column order in createQuery.
		SyncPushData syncPushData = (SyncPushData) obj;
		String str = syncPushData.syncId;
		if (str == null) {
			supportSQLiteStatement.bindNull(1);
		} else {
			supportSQLiteStatement.bindString(1, str);
		}
		// The data field is stored as JSON text, and a new Gson is built for every row.
		String json = new Gson().toJson(syncPushData.data);
		if (json == null) {
			supportSQLiteStatement.bindNull(2);
		} else {
			supportSQLiteStatement.bindString(2, json);
		}
		// SQLite has no boolean type, so wasSynced is stored as 1 or 0.
		supportSQLiteStatement.bindLong(3, syncPushData.wasSynced ? 1 : 0);
		supportSQLiteStatement.bindLong(4, syncPushData.creationTime);
	}

	@Override
	public final String createQuery() {
		// OR REPLACE makes a row with a conflicting key overwrite the stored one instead of
		// failing.
		return "INSERT OR REPLACE INTO `SYNC_PUSH_DATA` (`syncId`,`data`,`wasSynced`,`creationTime`) VALUES (?,?,?,?)";
	}
}
