/*
 * Reusable Room update that sets savedfilename on DB_FILE rows whose filepath matches; argument 1
 * is the name and argument 2 is the path.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SaveFileNameStatement extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        return "UPDATE DB_FILE SET savedfilename=? WHERE filepath=?";
    }

    public SaveFileNameStatement(RoomDatabase database) {
        super(database);
    }
}
