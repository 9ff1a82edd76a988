package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stores a voice call action; the table is keyed by PEER, so an action for a peer replaces the
 * peer's earlier one. The peer is stored in its complete text form, which UriUtils.makeURI reads
 * back.
 */
public final class VoiceCallActionInsertionAdapter extends EntityInsertionAdapter<VoiceCallAction> {
    public VoiceCallActionInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `VOICE_CALL_ACTION` (`PEER`,`VOICE_CALL`,`PHONE_ACCOUNT_ID`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final VoiceCallAction entity) {
        statement.bindString(1, entity.getPeer().toString(2));
        statement.bindLong(2, entity.getVoiceCall());
        final String phoneAccountId = entity.getPhoneAccountId();
        if (phoneAccountId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, phoneAccountId);
        }
    }
}
