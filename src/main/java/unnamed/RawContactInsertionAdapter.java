package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room insert adapter for RAW_CONTACT; a row with the same _id is replaced.
 */
public final class RawContactInsertionAdapter extends EntityInsertionAdapter {
    public RawContactInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `RAW_CONTACT` (`_id`,`CONTACT_ID`,`LOOKUP_KEY`,`VERSION`,`EXTRA_CONTACT_DATA`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        RawContact value = (RawContact) entity;
        // Bind indexes are 1-based and follow the column order in createQuery.
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.contactId);
        if (value.lookupKey == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.lookupKey);
        }
        statement.bindLong(4, value.version);
        if (value.extraContactData == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.extraContactData);
        }
    }
}
