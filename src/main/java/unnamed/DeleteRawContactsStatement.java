/*
 * Room statement that removes every row of the RAW_CONTACT table; SharedSQLiteStatement lets it be
 * compiled once and reused.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRawContactsStatement extends SharedSQLiteStatement {

    public DeleteRawContactsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM RAW_CONTACT";
    }
}
