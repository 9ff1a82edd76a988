package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteQueryStatement extends SharedSQLiteStatement {

    public final int queryType;

    public DeleteQueryStatement(RoomDatabase database, final int queryType) {
        super(database);
        this.queryType = queryType;
    }

    @Override
    public String createQuery() {
        String query;
        // Type 0 deletes one resource row, bound to the single placeholder; type 2 and every other
        // type empty a whole table.
        switch (queryType) {
            case 0:
                query = "DELETE FROM FILE_ID WHERE resourceid=?";
                break;
            case 2:
                query = "DELETE FROM UNCHECKED_MESSAGES";
                break;
            default:
                query = "DELETE FROM VOICE_CALL_CONTACT_NUMBER";
                break;
        }

        return query;
    }
}
