package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** Content resolver operations of the MMS store (SqliteWrapper). */
public interface SqliteOperations {
    int delete(ContentResolver contentResolver, Uri uri, String selection, String[] selectionArgs);

    Uri insert(ContentResolver contentResolver, Uri uri, ContentValues values);

    Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int update(ContentResolver contentResolver, Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
