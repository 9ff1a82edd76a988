/*
 * Room insertion adapter that writes ChatMute objects into the CHAT_MUTE table. createQuery
 * supplies the parameterized statement, and bind fills its seven placeholders from one ChatMute in
 * column order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.chats.mute.objects.ChatMute;

public final class ChatMuteInsertionAdapter extends EntityInsertionAdapter {
    public ChatMuteInsertionAdapter( RoomDatabase database ) {
        super( database );
    }

    @Override
    public final String createQuery() {
        // With INSERT OR REPLACE, a row that breaks a uniqueness constraint of the table replaces
        // the existing row instead of failing.
        return "INSERT OR REPLACE INTO `CHAT_MUTE` "
                + "(`uriClean`,`uriComplete`,`isGroupChat`,`timestamp`,"
                + "`muteDuration`,`isForever`,`uniqueIdentifier`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind( SupportSQLiteStatement statement, Object o ) {
        // Room passes the entity as Object, so anything other than a ChatMute throws
        // ClassCastException.
        ChatMute chatMute = (ChatMute) o;
        String uriClean = chatMute.uriClean;
        // SQLite has no boolean type, so isGroupChat and isForever are stored as 1 or 0, and null
        // strings are bound as SQL NULL.
        int groupChatFlag = 1;
        if( uriClean == null ) {
            statement.bindNull( 1 );
        } else {
            statement.bindString( 1, uriClean );
        }
        String uriComplete = chatMute.uriComplete;
        if( uriComplete == null ) {
            statement.bindNull( 2 );
        } else {
            statement.bindString( 2, uriComplete );
        }
        if( !chatMute.isGroupChat ) {
            groupChatFlag = 0;
        }
        statement.bindLong( 3, (long) groupChatFlag );
        statement.bindLong( 4, chatMute.timestamp );
        statement.bindLong( 5, chatMute.muteDuration );
        statement.bindLong( 6, chatMute.isForever ? 1 : 0 );
        String uniqueIdentifier = chatMute.uniqueIdentifier;
        if( uniqueIdentifier == null ) {
            statement.bindNull( 7 );
        } else {
            statement.bindString( 7, uniqueIdentifier );
        }
    }
}
