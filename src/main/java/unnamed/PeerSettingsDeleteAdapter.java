/*
 * Room delete adapter for peer settings rows; it deletes by _id, binding the entity's rowId to the
 * single placeholder.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.peers.objects.PeerSettings;

public final class PeerSettingsDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public PeerSettingsDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `PEER_SETTINGS` WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final PeerSettings entity = (PeerSettings) value;
        final Long _tmp;
        // rowId is read under the entity's lock; a null id binds NULL, and since "_id = NULL" is
        // never true in SQL, no row is deleted.
        synchronized (entity) {
            _tmp = entity.rowId;
        }
        if (_tmp == null) {
            statement.bindNull(1);
        } else {
            final Long rowId;
            // A second locked read supplies the value that is actually bound.
            synchronized (entity) {
                rowId = entity.rowId;
            }
            statement.bindLong(1, rowId);
        }
    }
}
