/*
 * Room insertion adapter that writes a known group chat's conversation id and history id into
 * KNOWN_GROUP_CHAT. It replaces any existing row that conflicts on a key or unique constraint.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class KnownGroupChatInsertAdapter extends EntityInsertionAdapter {
    public KnownGroupChatInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        KnownGroupChat value = (KnownGroupChat) entity;
        String str = value.getGcConversationId();
        // A null conversation id is bound as SQL NULL; placeholder 1 holds the id and placeholder
        // 2 the history id, in the query's column order.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, value.getHistoryId());
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `KNOWN_GROUP_CHAT` (`gcConversationId`,`historyId`) VALUES (?,?)";
    }
}
