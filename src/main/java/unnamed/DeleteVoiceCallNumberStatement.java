package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that drops the default voice call number stored for one contact; the only
 * placeholder is the contact id (DeleteByIdTask binds it).
 */
public final class DeleteVoiceCallNumberStatement extends SharedSQLiteStatement {

    public DeleteVoiceCallNumberStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM VOICE_CALL_CONTACT_NUMBER WHERE CONTACT_ID=?";
    }
}
