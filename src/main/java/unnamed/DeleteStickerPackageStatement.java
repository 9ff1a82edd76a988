/*
 * Reusable Room statement that deletes one sticker package row; the caller binds the id to the
 * single placeholder at index 1 before executing.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStickerPackageStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE FROM DBSTICKER_PACKAGE WHERE id=?";
    }

    public DeleteStickerPackageStatement(RoomDatabase database) {
        super(database);
    }
}
