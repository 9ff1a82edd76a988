/*
 * Shared Room statement that sets a DB_FILE row's purpose by id; bind purpose as argument 1 and id
 * as argument 2.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDbFilePurposeStatement extends SharedSQLiteStatement {

    public UpdateDbFilePurposeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE DB_FILE SET purpose=? WHERE id=?";
    }
}
