/*
 * Room adapter that deletes a CHAT_MUTE row matched by its uriClean column. createQuery supplies
 * the DELETE statement, and bind fills its single placeholder from the ChatMute entity being
 * removed.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.chats.mute.objects.ChatMute;

public final class ChatMuteDeleteAdapter extends EntityDeletionOrUpdateAdapter{
    public ChatMuteDeleteAdapter(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        final ChatMute chatMute = (ChatMute)o;
        final String uriClean = chatMute.uriClean;
        // A null uriClean binds SQL NULL, and since `= NULL` is never true in SQL, no row is
        // deleted in that case.
        if (uriClean == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, uriClean);
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `CHAT_MUTE` WHERE `uriClean` = ?";
    }
}
