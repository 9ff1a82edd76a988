/*
 * Room adapter that updates SYNC_PUSH_DATA rows: bind fills the five placeholders of the UPDATE
 * from a SyncPushData value, matching the row by syncId.
 */
package unnamed;

import com.google.gson.Gson;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SyncPushDataDeleteAdapter extends EntityDeletionOrUpdateAdapter<SyncPushData> {
    public SyncPushDataDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement. syncId is both set and used
        // as the key, so the key itself never changes.
        return "UPDATE OR ABORT `SYNC_PUSH_DATA` SET `syncId` = ?,`data` = ?,`wasSynced` = ?,`creationTime` = ? WHERE `syncId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SyncPushData value) {
        if (value.syncId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.syncId);
        }
        // data is stored as the JSON text produced by a new Gson instance.
        String string = new Gson().toJson(value.data);
        if (string == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, string);
        }
        // The boolean is stored as 1 or 0.
        statement.bindLong(3, value.wasSynced ? 1 : 0);
        statement.bindLong(4, value.creationTime);
        // Placeholder 5 is the WHERE key and repeats the value bound to placeholder 1.
        if (value.syncId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.syncId);
        }
    }
}
