package unnamed;

import androidx.room.RoomDatabase;

import com.lanretix.android.cmail.db.WmcDatabase;

/**
 * Room data access for VOICE_CALL_CONTACT_NUMBER; callers run the adapter and the shared
 * statements themselves.
 */
public final class VoiceCallContactNumberDao {
    public final RoomDatabase database;
    public final VoiceCallContactNumberInsertAdapter insertionAdapter;
    // Kind 1 of DeleteQueryStatement empties VOICE_CALL_CONTACT_NUMBER.
    public final DeleteQueryStatement deleteAllStatement;
    public final DeleteVoiceCallNumberStatement statementPool;

    public VoiceCallContactNumberDao(WmcDatabase database) {
        this.database = database;
        this.insertionAdapter = new VoiceCallContactNumberInsertAdapter(database);
        this.deleteAllStatement = new DeleteQueryStatement(database, 1);
        this.statementPool = new DeleteVoiceCallNumberStatement(database);
    }
}
