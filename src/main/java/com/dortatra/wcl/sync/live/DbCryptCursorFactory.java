/*
 * Cursor factory for SQLiteDatabase that picks, for each query, between a decrypting DbCryptCursor
 * and a plain SQLiteCursor by edit table name. The context, alias, padding and column list given
 * at construction are passed to every DbCryptCursor it makes.
 */
package com.dortatra.wcl.sync.live;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.ArrayList;

public class DbCryptCursorFactory implements SQLiteDatabase.CursorFactory {

    private final String mAlias;
    private final String mPadding;
    private final ArrayList<String> mEncryptedTables;
    private final ArrayList<String> mEncryptedColumns;
    private final Context mContext;

    /**
     * Both lists are kept by reference, so later changes to them reach cursors created afterwards.
     */
    public DbCryptCursorFactory(Context context, String alias, String padding, ArrayList<String> encryptedColumns, ArrayList<String> encryptedTables) {
        mAlias = alias;
        mContext = context;
        mPadding = padding;
        mEncryptedTables = encryptedTables;
        mEncryptedColumns = encryptedColumns;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver sqLiteCursorDriver, String tableName, SQLiteQuery sqLiteQuery) {
        // Exact, case-sensitive table name match; a table not in the list gets an ordinary cursor
        // with no decryption.
        if (mEncryptedTables.contains(tableName)) {
            return new DbCryptCursor(mContext, sqLiteCursorDriver, tableName, sqLiteQuery, mAlias, mPadding, mEncryptedColumns);
        } else {
            return new SQLiteCursor(sqLiteCursorDriver, tableName, sqLiteQuery);
        }
    }
}
