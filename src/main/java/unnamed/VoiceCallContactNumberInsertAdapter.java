/*
 * Tells Room how to write a VoiceCallContactNumber into VOICE_CALL_CONTACT_NUMBER, storing the
 * contact id and the user part of the peer URI. Because the query is INSERT OR REPLACE, a row that
 * clashes with an existing key replaces that row.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dortatra.wcl.URI;

public final class VoiceCallContactNumberInsertAdapter extends EntityInsertionAdapter {
    public VoiceCallContactNumberInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `VOICE_CALL_CONTACT_NUMBER` (`CONTACT_ID`,`PEER`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        VoiceCallContactNumber voiceCallContactNumber = (VoiceCallContactNumber) obj;
        supportSQLiteStatement.bindLong(1, voiceCallContactNumber.getContactId());
        URI peer = voiceCallContactNumber.getPeer();
        // Only the user part of the URI is bound, not the whole URI. A null user part from
        // UriUtils is stored as SQL NULL in PEER.
        String userPart = UriUtils.getUserPart(peer);
        if (userPart == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, userPart);
        }
    }
}
