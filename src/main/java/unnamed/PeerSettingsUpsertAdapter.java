package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.peers.objects.PeerSettings;

/**
 * Room adapter that rewrites a stored PeerSettings row (found by its _id) with all its columns;
 * a row that clashes with another is replaced.
 */
public final class PeerSettingsUpsertAdapter extends EntityDeletionOrUpdateAdapter {
    public PeerSettingsUpsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `PEER_SETTINGS` SET `_id` = ?,`uri_clean` = ?,`setting_key` = ?,`boolean_value` = ?,`integer_value` = ?,`long_value` = ?,`float_value` = ?,`double_value` = ?,`string_value` = ?,`bytes_value` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final PeerSettings entity = (PeerSettings) value;
        synchronized (entity) {
            bindLong(statement, 1, entity.rowId);
            statement.bindString(2, entity.uriClean);
            statement.bindString(3, entity.settingKey);
            bindLong(statement, 4, entity.booleanValue == null ? null : (long) (entity.booleanValue ? 1 : 0));
            bindLong(statement, 5, entity.integerValue == null ? null : (long) entity.integerValue);
            bindLong(statement, 6, entity.longValue);
            bindDouble(statement, 7, entity.floatValue == null ? null : (double) entity.floatValue);
            bindDouble(statement, 8, entity.doubleValue);
            if (entity.stringValue == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, entity.stringValue);
            }
            if (entity.bytesValue == null) {
                statement.bindNull(10);
            } else {
                statement.bindBlob(10, entity.bytesValue);
            }
            bindLong(statement, 11, entity.rowId);
        }
    }

    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    private static void bindDouble(SupportSQLiteStatement statement, int index, Double value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(index, value);
        }
    }
}
