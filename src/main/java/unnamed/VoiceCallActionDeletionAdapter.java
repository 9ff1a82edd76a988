package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes the voice call action of a peer, found by the peer's stored text form.
 */
public final class VoiceCallActionDeletionAdapter extends EntityDeletionOrUpdateAdapter<VoiceCallAction> {
    public VoiceCallActionDeletionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `VOICE_CALL_ACTION` WHERE `PEER` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final VoiceCallAction entity) {
        statement.bindString(1, entity.getPeer().toString(2));
    }
}
