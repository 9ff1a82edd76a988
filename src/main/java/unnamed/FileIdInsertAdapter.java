package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts a DbFileId row into the FILE_ID table.
 */
public final class FileIdInsertAdapter extends EntityInsertionAdapter {
    public FileIdInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `FILE_ID` (`fileid`,`resourceid`,`uiregistry`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        DbFileId fileId = (DbFileId) value;
        statement.bindString(1, fileId.getFileId());
        statement.bindLong(2, fileId.getResourceId());
        statement.bindLong(3, fileId.isUiRegistry() ? 1 : 0);
    }
}
