/*
 * Room data access for the VOICE_CALL_ACTION table: single inserts and batch deletes through
 * adapters, each in its own transaction, and a query by phone account id. Every method first
 * asserts it is not inside a suspending transaction. The query builds its IN list to match the
 * number of ids and maps each row back to a VoiceCallAction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.lanretix.android.cmail.db.WmcDatabase;
import com.dortatra.wcl.URI;

import java.util.ArrayList;

public final class VoiceCallActionDao {
    public final RoomDatabase __db;

    public final VoiceCallActionInsertionAdapter __insertionAdapterOfVoiceCallAction;

    public final VoiceCallActionDeletionAdapter __deletionAdapterOfVoiceCallAction;

    public final RoomStatement __preparedStmtOfDeleteVoiceCallActions;

    /**
     * Adapters and the prepared statement are all created against the same database, so they share
     * its connections and transactions.
     */
    public VoiceCallActionDao(WmcDatabase database) {
        __db = database;
        __insertionAdapterOfVoiceCallAction = new VoiceCallActionInsertionAdapter(database);
        __deletionAdapterOfVoiceCallAction = new VoiceCallActionDeletionAdapter(database);
        __preparedStmtOfDeleteVoiceCallActions = new RoomStatement(database, 1);
    }

    /**
     * Inserts the action in its own transaction; the row with the same PEER is replaced.
     */
    public final void insertAssignments(final VoiceCallAction action) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVoiceCallAction.insert(action);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public final void deleteMultiple(final ArrayList<VoiceCallAction> objs) {
        // All deletions commit together; if handleMultiple throws, setTransactionSuccessful is
        // skipped and endTransaction rolls everything back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfVoiceCallAction.handleMultiple(objs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the actions whose phone account is set but not among the given ids.
    public final ArrayList<VoiceCallAction> findByPhoneAccountIds(ArrayList<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM VOICE_CALL_ACTION WHERE PHONE_ACCOUNT_ID IS NOT NULL AND PHONE_ACCOUNT_ID NOT IN(");
        final int _inputSize = ids.size();
        // One placeholder per id; for ids ["a", "b"] the clause becomes "NOT IN(?,?)" with
        // _argCount 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1; each id takes the next index in list order, and a null
        // id is bound as SQL NULL.
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop; a missing column throws.
            final int _cursorIndexOfPEER = CursorUtil.getColumnIndexOrThrow(_cursor, "PEER");
            final int _cursorIndexOfVOICECALL = CursorUtil.getColumnIndexOrThrow(_cursor, "VOICE_CALL");
            final int _cursorIndexOfPHONEACCOUNTID = CursorUtil.getColumnIndexOrThrow(_cursor, "PHONE_ACCOUNT_ID");
            // The list is presized to the row count.
            final ArrayList<VoiceCallAction> _result = new ArrayList<VoiceCallAction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final URI _tmpPeer;
                // The stored PEER string is turned back into a URI for each row.
                _tmpPeer = UriUtils.makeURI(_cursor.getString(_cursorIndexOfPEER), false, false);
                final int _tmpVoiceCall;
                _tmpVoiceCall = _cursor.getInt(_cursorIndexOfVOICECALL);
                final String _tmpPhoneAccountID;
                _tmpPhoneAccountID = _cursor.getString(_cursorIndexOfPHONEACCOUNTID);
                final VoiceCallAction _item_1;
                _item_1 = new VoiceCallAction(_tmpPeer,_tmpPhoneAccountID,_tmpVoiceCall);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
