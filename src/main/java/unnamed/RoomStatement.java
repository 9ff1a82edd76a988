package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Prepared statement of a DAO; kind 1 deletes every voice call action.
 */
public final class RoomStatement extends SharedSQLiteStatement {

    public final int kind;

    public RoomStatement(RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown statement kind=" + kind);
        }
        return "DELETE FROM VOICE_CALL_ACTION";
    }
}
