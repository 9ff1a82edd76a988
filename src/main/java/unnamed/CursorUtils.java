/*
 * Helpers for reading content-provider query results: a first-row fetch that checks rows and
 * column count, a null-aware string read, and a one-line dump of the current row. The query helper
 * hands an open cursor to the caller, who reads it with the other two helpers. The class also
 * serves as a Gson object constructor that produces concurrent maps.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public final class CursorUtils implements ObjectConstructor<Object> {

   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }

   }

   /**
    * Returns a cursor positioned on its first row. The result is null when the query gives no
    * cursor, no rows or a column count other than the projection length, or when it throws; each
    * such case is logged. A cursor that fails a check is closed here, while a returned cursor must
    * be closed by the caller.
    */
   @Nullable
   public static Cursor getFirstCursorEntry(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection) {
      try {
         Cursor cursor = context.getContentResolver().query(uri, projection, (String)null, (String[])null, (String)null);
         if (cursor != null) {
            if (!cursor.moveToFirst()) {
               closeQuietly(cursor);
               UiLog.warn("CursorUtils", "getFirstCursorEntry", "Failed to move cursor. uri=" + uri);
               return null;
            } else {
               // A null projection throws here, and the catch below turns that into a logged error
               // and a null result.
               int projectionSize = projection.length;
               int columnCount = cursor.getColumnCount();
               if (projectionSize != columnCount) {
                  closeQuietly(cursor);
                  UiLog.warn("CursorUtils", "getFirstCursorEntry", "Mismatch between projection and retrieved columns. projectionSize=" + projectionSize + " | cursorColumnCount=" + columnCount + " | uri=" + uri);
                  return null;
               } else {
                  return cursor;
               }
            }
         } else {
            UiLog.warn("CursorUtils", "getFirstCursorEntry", "Failed to obtain cursor. uri=" + uri);
            return null;
         }
      } catch (Exception e) {
         UiLog.error("CursorUtils", "getFirstCursorEntry", "Failed to obtain cursor. uri=" + uri + " | message=" + e.getMessage());
         return null;
      }
   }

   /**
    * Falls back to defaultValue only for SQL NULL; an empty string is returned as is.
    */
   public static String getStringOrDefault(Cursor cursor, int columnIndex, String defaultValue) {
      String value = defaultValue;
      if (!cursor.isNull(columnIndex)) {
         value = cursor.getString(columnIndex);
      }

      return value;
   }

   public static String cursorToString(Cursor cursor) {
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < cursor.getColumnCount(); ++i) {
         builder.append(cursor.getColumnName(i));
         builder.append("=");
         // Codes follow the Cursor field types: 0 null, 1 integer, 2 float, 3 string and 4 blob,
         // which is written as its byte length. For example, id 7 and a 3-byte photo give "id=7;
         // photo=3".
         int type = cursor.getType(i);
         if (type != 0) {
            if (type != 1) {
               if (type != 2) {
                  if (type != 3) {
                     if (type == 4) {
                        builder.append(cursor.getBlob(i).length);
                     }
                  } else {
                     builder.append(cursor.getString(i));
                  }
               } else {
                  builder.append(cursor.getFloat(i));
               }
            } else {
               builder.append(cursor.getInt(i));
            }
         } else {
            builder.append("null");
         }

         if (i < cursor.getColumnCount() - 1) {
            builder.append("; ");
         }
      }

      return builder.toString();
   }

   /**
    * Each call builds a new empty ConcurrentHashMap for Gson to fill.
    */
   @Override
   public Object construct() {
      return new ConcurrentHashMap<>();
   }
}
