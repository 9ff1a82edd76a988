/*
 * Wraps ContentResolver delete, insert, query and update. Each call first rewrites the URI through
 * the translator when one was given, then catches SQLiteException. A caught exception is logged
 * and rethrown unless its message is exactly "unable to open database file". In that case a
 * warning is logged and the call returns -1 for delete and update, or null for insert and query.
 * The no-argument constructor leaves both translators null, so URIs pass through unchanged.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sync.live.mms.WclMmsContentAuthorityTranslator;
import com.dortatra.wcl.sync.live.mms.WclMmsContentSubIdColumnTranslator;

public final class SqliteWrapper implements SqliteOperations {

    public final UriTranslator translator;
    public final WclMmsContentSubIdColumnTranslator subIdTranslator;

    /**
     * Swallows only the exact open-failure message, logging it as low memory; any other
     * SQLiteException is rethrown, including one with a null message.
     */
    public static void handleSqliteException(final SQLiteException sQLiteException) {
        if ("unable to open database file".equals(sQLiteException.getMessage())) {
            ReportManagerAPI.warn("COMLib.SqliteWrapper", "checkSQLiteException | isLowMemory");
        } else {
            throw sQLiteException;
        }
    }

    public final int delete(final ContentResolver contentResolver, Uri uri, final String s, final String[] array) {
        // Translation runs before the try, so an exception thrown by translate is not caught here.
        if (this.translator != null) {
            uri = this.translator.translate(uri);
        }
        try {
            return contentResolver.delete(uri, s, array);
        } catch (SQLiteException e) {
            ReportManagerAPI.error("COMLib.SqliteWrapper", "checkSQLiteException | catch a SQLiteException when delete", e);
            handleSqliteException(e);
            // Reached only when handleSqliteException returned instead of rethrowing; -1 stands in
            // for the row count.
            return -1;
        }
    }

    public final Uri insert(final ContentResolver contentResolver, Uri uri, final ContentValues contentValues) {
        if (this.translator != null) {
            uri = this.translator.translate(uri);
        }
        try {
            return contentResolver.insert(uri, contentValues);
        } catch (SQLiteException e) {
            ReportManagerAPI.error("COMLib.SqliteWrapper", "checkSQLiteException | catch a SQLiteException when insert", e);
            handleSqliteException(e);
            // Reached only after the open failure was swallowed, so callers must null-check the
            // returned Uri.
            return null;
        }
    }

    public final Cursor query(final ContentResolver contentResolver, Uri uri, final String[] array, final String s, final String[] array2, final String s2) {
        if (this.translator != null) {
            uri = this.translator.translate(uri);
        }
        try {
            return contentResolver.query(uri, array, s, array2, s2);
        } catch (SQLiteException e) {
            ReportManagerAPI.error("COMLib.SqliteWrapper", "checkSQLiteException | catch a SQLiteException when query", e);
            handleSqliteException(e);
            // Likewise a null cursor, so the caller must check it before reading rows.
            return null;
        }
    }

    public final int update(final ContentResolver contentResolver, Uri uri, final ContentValues contentValues, final String s, final String[] array) {
        if (this.translator != null) {
            uri = this.translator.translate(uri);
        }
        try {
            return contentResolver.update(uri, contentValues, s, array);
        } catch (SQLiteException e) {
            ReportManagerAPI.error("COMLib.SqliteWrapper", "checkSQLiteException | catch a SQLiteException when update", e);
            handleSqliteException(e);
            return -1;
        }
    }

    public SqliteWrapper(final WclMmsContentAuthorityTranslator wclMmsContentAuthorityTranslator, final WclMmsContentSubIdColumnTranslator wclMmsContentSubIdColumnTranslator) {
        // The authority translator becomes the URI translator applied before each of the four
        // operations.
        this.translator = wclMmsContentAuthorityTranslator;
        this.subIdTranslator = wclMmsContentSubIdColumnTranslator;
    }

    public SqliteWrapper() {
        this.translator = null;
        this.subIdTranslator = null;
    }
}
