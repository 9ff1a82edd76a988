package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.chats.mute.objects.ChatMute;

/**
 * Updates a ChatMute row, found by its clean URI, with all of its columns.
 */
public final class ChatMuteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public ChatMuteUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `CHAT_MUTE` SET `uriClean` = ?,`uriComplete` = ?,`isGroupChat` = ?,`timestamp` = ?,"
                + "`muteDuration` = ?,`isForever` = ?,`uniqueIdentifier` = ? WHERE `uriClean` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // Indexes 1 to 7 are the new values in createQuery's column order; 8 is the key.
        ChatMute chatMute = (ChatMute) o;
        if (chatMute.uriClean == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatMute.uriClean);
        }
        if (chatMute.uriComplete == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chatMute.uriComplete);
        }
        statement.bindLong(3, chatMute.isGroupChat ? 1 : 0);
        statement.bindLong(4, chatMute.timestamp);
        statement.bindLong(5, chatMute.muteDuration);
        statement.bindLong(6, chatMute.isForever ? 1 : 0);
        if (chatMute.uniqueIdentifier == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, chatMute.uniqueIdentifier);
        }
        if (chatMute.uriClean == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, chatMute.uriClean);
        }
    }
}
