package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.dortatra.wcl.HistoryID;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the KNOWN_GROUP_CHAT rows and the UNCHECKED_MESSAGES rows.
 */
public final class KnownGroupChatDao {
    public final RoomDatabase database;
    public final KnownGroupChatInsertAdapter insertionAdapter;
    public final EntityInsertionAdapter<UncheckedMessage> uncheckedMessageInsertionAdapter;
    public final UncheckedMessageDeleteStatement clearPeerStatement;
    // Kind 2 of DeleteQueryStatement empties UNCHECKED_MESSAGES.
    public final DeleteQueryStatement deleteAllStatement;

    public KnownGroupChatDao(WmcDatabase database) {
        this.database = database;
        this.insertionAdapter = new KnownGroupChatInsertAdapter(database);
        this.uncheckedMessageInsertionAdapter = new EntityInsertionAdapter<UncheckedMessage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UNCHECKED_MESSAGES` (`historyId`,`conversationId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UncheckedMessage value) {
                statement.bindString(1, historyIdToText(value.getHistoryId()));
                statement.bindString(2, value.getConversationId());
            }
        };
        this.clearPeerStatement = new UncheckedMessageDeleteStatement(database);
        this.deleteAllStatement = new DeleteQueryStatement(database, 2);
    }

    /**
     * The TEXT form of a history id in UNCHECKED_MESSAGES: entry type and entry id, colon separated.
     */
    static String historyIdToText(HistoryID historyId) {
        return historyId.getEntryType() + ":" + historyId.getEntryId();
    }

    static HistoryID historyIdFromText(String text) {
        int separator = text.indexOf(':');
        return new HistoryID(Integer.parseInt(text.substring(0, separator)), Integer.parseInt(text.substring(separator + 1)));
    }

    /**
     * Inserts or replaces all the group chats in one transaction.
     */
    public final void saveKnownGroupChats(List<KnownGroupChat> groupChats) {
        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(groupChats);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the group chats whose history ids are given, in one statement and transaction.
     */
    public final void removeKnownGroupChats(List<Integer> historyIds) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM KNOWN_GROUP_CHAT WHERE historyId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, historyIds.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer historyId : historyIds) {
            _stmt.bindLong(_argIndex, historyId);
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final long insert(UncheckedMessage message) {
        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        long rowId;
        try {
            rowId = uncheckedMessageInsertionAdapter.insertAndReturnId(message);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    public final List<UncheckedMessage> getAllUncheckedMessages() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UNCHECKED_MESSAGES", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int historyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "historyId");
            int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
            List<UncheckedMessage> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new UncheckedMessage(historyIdFromText(cursor.getString(historyIdIndex)), cursor.getString(conversationIdIndex)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes the unchecked messages of one conversation and returns how many rows went.
     */
    public final int clearPeer(String conversationId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = clearPeerStatement.acquire();
        _stmt.bindString(1, conversationId);
        database.beginTransaction();
        try {
            int rows = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return rows;
        } finally {
            database.endTransaction();
            clearPeerStatement.release(_stmt);
        }
    }
}
