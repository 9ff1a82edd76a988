/*
 * Room-style data access for stored link previews and their favicons. A lookup by original URL
 * runs inside a transaction: it reads the link row, fetches its favicon rows by linkDataId in a
 * second query through attachFavIcons, and joins both into one LinkData. Inserts go through an
 * insertion adapter and age-based deletes through a compiled statement, each inside its own
 * transaction. The adapters are built once in the constructor against the same database.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanretix.android.cmail.chats.links.objects.FavIconData;
import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.chats.links.objects.LinkDataEntity;
import com.lanretix.android.cmail.db.WmcDatabase;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

public final class LinkDataDao
{

    public final RoomDatabase database;

    public final LinkDataInsertAdapter linkDataInsertionAdapter;

    public final FavIconInsertionAdapter favIconInsertionAdapter;

    public final LinkDataUpdateAdapter linkDataUpdateAdapter;

    public LinkDataDao(final WmcDatabase database)
    {
        this.database = database;
        this.linkDataInsertionAdapter = new LinkDataInsertAdapter(database);
        this.favIconInsertionAdapter = new FavIconInsertionAdapter(database);
        this.linkDataUpdateAdapter = new LinkDataUpdateAdapter(database);
    }

    /**
     * Fills each list in arrayMap with the favicon rows whose linkDataId equals its key. The
     * caller supplies the keys with empty lists, and rows are appended to them. An empty map
     * returns at once without a query.
     */
    public final void attachFavIcons(ArrayMap<String, ArrayList<FavIconData>> arrayMap)
    {
        final Set<String> strings = arrayMap.keySet();
        if (strings.isEmpty())
        {
            return;
        }
        // Maps with more than 999 keys are split so each query binds at most 999 parameters, the
        // long-standing SQLite default limit. For example, 2500 keys are handled by recursion as
        // batches of 999, 999 and then 502.
        if (arrayMap.size() > 999)
        {
            ArrayMap<String, ArrayList<FavIconData>> _tmpMap = new ArrayMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = arrayMap.size();
            while (_mapIndex < _limit)
            {
                // Batches share the caller's list objects, so rows found for a batch land in the
                // lists of the original map.
                _tmpMap.put(arrayMap.keyAt(_mapIndex), arrayMap.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999)
                {
                    attachFavIcons(_tmpMap);
                    _tmpMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the final partial batch. When the size is an exact multiple of 999 this count
            // is zero and nothing is left over.
            if (_tmpIndex > 0)
            {
                attachFavIcons(_tmpMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`href`,`size`,`linkDataId` FROM `FAV_ICON_DATA` WHERE `linkDataId` IN (");
        final int _inputSize = strings.size();
        // Adds one ? placeholder per key, so three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite parameters are 1-based, so binding starts at 1 and follows key-set order.
        int _argIndex = 1;
        for (String _item : strings)
        {
            if (_item == null)
            {
                _statement.bindNull(_argIndex);
            }
            else
            {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex = _argIndex + 1;
        }
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try
        {
            final int _itemkeyIndex = CursorUtil.getColumnIndex(_cursor, "linkDataId");
            // Without the linkDataId column, rows cannot be matched to keys, so nothing is
            // attached. The finally block still closes the cursor.
            if (_itemkeyIndex == -1)
            {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
            final int _cursorIndexOfHref = CursorUtil.getColumnIndex(_cursor, "href");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            final int _cursorIndexOfLinkDataId = CursorUtil.getColumnIndex(_cursor, "linkDataId");
            while (_cursor.moveToNext())
            {
                final String _tmpKey = _cursor.getString(_itemkeyIndex);
                ArrayList<FavIconData> _tmpRelation = arrayMap.get(_tmpKey);
                // Rows whose key is not in the map are skipped.
                if (_tmpRelation != null)
                {
                    final FavIconData _item_1 = new FavIconData();
                    final Long _tmp;
                    // Each field is set only when the cursor has its column, and a missing column
                    // leaves FavIconData's default. A NULL _id becomes a null rowId rather than 0.
                    if (_cursorIndexOfId != -1)
                    {
                        if (_cursor.isNull(_cursorIndexOfId))
                        {
                            _tmp = null;
                        }
                        else
                        {
                            _tmp = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item_1.rowId = _tmp;
                    }
                    final String _tmp_1;
                    if (_cursorIndexOfHref != -1)
                    {
                        _tmp_1 = _cursor.getString(_cursorIndexOfHref);
                        _item_1.href = _tmp_1;
                    }
                    final int _tmp_2;
                    if (_cursorIndexOfSize != -1)
                    {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSize);
                        _item_1.size = _tmp_2;
                    }
                    final String _tmp_3;
                    if (_cursorIndexOfLinkDataId != -1)
                    {
                        _tmp_3 = _cursor.getString(_cursorIndexOfLinkDataId);
                        _item_1.linkDataId = _tmp_3;
                    }
                    _tmpRelation.add(_item_1);
                }
            }
        }
        finally
        {
            _cursor.close();
        }
    }

    /**
     * Returns the link whose urlOriginal equals url, with its favicons, or null when no row
     * matches. Only the first matching row is used.
     */
    public final LinkData findLinkDataByUrl(String url)
    {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LINK_DATA WHERE urlOriginal=?", 1);
        // A null url binds NULL, and urlOriginal=NULL matches no row in SQL, so the result is
        // null.
        if (url == null)
        {
            _statement.bindNull(1);
        }
        else
        {
            _statement.bindString(1, url);
        }
        final RoomDatabase _db = this.database;
        // Room's check that this blocking call is not made inside a suspending transaction.
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        LinkData _result;
        try
        {
            URL _tmpUrl = null;
            _result = null;
            final Cursor _cursor = DBUtil.query(_db, _statement, true, null);
            try
            {
                // The OrThrow lookups throw when a column is missing, whereas the lookups in
                // attachFavIcons return -1.
                final int _cursorIndexOfUrlOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "urlOriginal");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "URL");
                final int _cursorIndexOfUrlFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFinal");
                final int _cursorIndexOfUrlCanonical = CursorUtil.getColumnIndexOrThrow(_cursor, "urlCanonical");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                final int _cursorIndexOfIsFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isFile");
                final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                final ArrayMap<String, ArrayList<FavIconData>> _collectionFavIcons = new ArrayMap<>();
                // The first pass records each distinct urlOriginal as a key with an empty list, so
                // a single favicon query covers all rows.
                while (_cursor.moveToNext())
                {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfUrlOriginal);
                    if (_collectionFavIcons.get(_tmpKey) == null)
                    {
                        _collectionFavIcons.put(_tmpKey, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so that moveToFirst can read the link data
                // afterwards.
                _cursor.moveToPosition(-1);
                attachFavIcons(_collectionFavIcons);
                if (_cursor.moveToFirst())
                {
                    // Falls back to an empty list, so favIcons is never null on a returned
                    // LinkData.
                    ArrayList<FavIconData> _tmpFavIcons = _collectionFavIcons.get(_cursor.getString(_cursorIndexOfUrlOriginal));
                    if (_tmpFavIcons == null)
                    {
                        _tmpFavIcons = new ArrayList<>();
                    }
                    _result = new LinkData();
                    _result.urlOriginal = _cursor.getString(_cursorIndexOfUrlOriginal);
                    final String _tmpUrlString = _cursor.getString(_cursorIndexOfUrl);
                    try
                    {
                        // A malformed stored URL is logged and leaves url null, while the other
                        // fields are still filled.
                        _tmpUrl = new URL(_tmpUrlString);
                    }
                    catch (MalformedURLException e)
                    {
                        UiLog.error("Converters", "toUrl", "Error constructing url: " + e.getMessage());
                    }
                    _result.url = _tmpUrl;
                    _result.urlFinal = _cursor.getString(_cursorIndexOfUrlFinal);
                    _result.urlCanonical = _cursor.getString(_cursorIndexOfUrlCanonical);
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                    _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                    // isFile is stored as an integer, and any nonzero value reads as true.
                    _result.isFile = _cursor.getInt(_cursorIndexOfIsFile) != 0;
                    _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.favIcons = _tmpFavIcons;
                }
                // Marked successful even when no row matched, so endTransaction commits rather
                // than rolls back.
                _db.setTransactionSuccessful();
            }
            finally
            {
                _cursor.close();
                // Releases the pooled query after the cursor is closed. endTransaction then runs
                // in the outer finally.
                _statement.release();
            }
        }
        finally
        {
            _db.endTransaction();
        }
        return _result;
    }

    /**
     * Inserts the entity inside a transaction. If the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back.
     */
    public final void insert(LinkDataEntity linkData)
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            linkDataInsertionAdapter.insert(linkData);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * Deletes the links stored before the given time; their favicons go with them through the
     * cascade.
     */
    public final void deleteOlderThan(long timestamp)
    {
        database.assertNotSuspendingTransaction();
        // The statement is compiled and bound before the transaction begins. The comparison is
        // strict, so a row stamped exactly at timestamp is kept.
        final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM LINK_DATA WHERE timestamp < ?");
        _stmt.bindLong(1, timestamp);
        database.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            try
            {
                // Closing runs after endTransaction, and an IOException from close is ignored.
                _stmt.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }
}
