/*
 * Resolves URIs from the Downloads documents provider into file metadata and, where possible, a
 * local File. canHandle selects those URIs. openDescriptor turns the document id into candidate
 * content URIs and queries each for name, size and path until a path turns up. It then returns
 * either a FileAttachment over a real file or a UriData that keeps the original URI. deleteFile
 * removes the document through DocumentsContract.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

public class DownloadsDocumentUriHandler extends ContentUriHandler {
   public static final String[] downloadsUris = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads", "content://downloads/all_downloads"};
   public static final String[] projection = new String[]{"_display_name", "_size", "_data"};

   /**
    * Reads a numeric id from the document id: "42" gives 42, and a prefixed form such as "a:17"
    * falls back to the part after the colon, giving 17; -1 means no numeric id was found.
    */
   private static long getIdFromUri(Uri uri) {
      String documentId = DocumentsContract.getDocumentId(uri);
      try {
         return Long.parseLong(documentId);
      } catch(NumberFormatException e) {
         SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "getIdFromUri", "Failed to parse id: " + uri + ", error message= " + e.getMessage());

         try {
            return Long.parseLong(documentId.split(":")[1]);
         } catch(NumberFormatException ignored) {
            SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "getIdFromUri", "Failed to parse id: " + uri + ", error message= " + e.getMessage());
            return -1L;
         }
      }
   }

   @Override
   public boolean canHandle(@NonNull Context context, @NonNull Uri uri) {
      // Only document URIs whose authority is the Downloads documents provider qualify.
      return DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.downloads.documents".equals(uri.getAuthority());
   }

   @Override
   public FileResult openDescriptor(Context context, Uri uri) {
      SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "uri=" + uri);
      long id = getIdFromUri(uri);
      ArrayList<Uri> contentUris = new ArrayList<>();
      // Without an id only the original URI can be queried; with id 42 the candidates are
      // public_downloads/42, my_downloads/42 and all_downloads/42, with the original URI tried
      // last.
      if(id == -1L) {
         contentUris.add(uri);
      } else {
         int count = downloadsUris.length;

         for(int i = 0; i < count; ++i) {
            String downloadsUri = downloadsUris[i];
            contentUris.add(ContentUris.withAppendedId(Uri.parse(downloadsUri), id));
         }

         contentUris.add(uri);
      }

      String fileName = null;
      String mimeType = null;
      String path = null;
      Cursor cursor = null;
      long size = -1L;

      // Candidates are tried in order. Name and path keep values from earlier rows because the
      // current value is passed as the default, while size is overwritten whenever its column is
      // non-null.
      for(Uri contentUri : contentUris) {
         try {
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
               SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "cursor: " + CursorUtils.cursorToString(cursor));
               fileName = CursorUtils.getStringOrDefault(cursor, 0, fileName);
               if(!cursor.isNull(1)) {
                  size = cursor.getLong(1);
               }

               path = CursorUtils.getStringOrDefault(cursor, 2, path);
               // The MIME type always comes from the original URI, not from the candidate being
               // queried.
               mimeType = MimeTypes.getMimeTypeFromUri(context, uri);
            } else {
               SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "File data could not be retrieved for contentUti=" + contentUri);
            }
         } catch(Exception e) {
            SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "Failed to query the Uri: " + contentUri + ", error message= " + e.getMessage());
         } finally {
            // The cursor is closed after every attempt, failed ones included, before the loop
            // moves on.
            CursorUtils.closeQuietly(cursor);
         }

         // A non-empty path ends the search; otherwise the next candidate is queried.
         if(!TextUtils.isEmpty(path)) {
            break;
         }
      }

      // From API 29 on, the result never refers to a file path, only to the original URI.
      if(FragmentUtils.isAtLeastSdk(29)) {
         SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "We can't use file paths in Android 10");
         return new UriData(fileName, size, mimeType, uri);
      } else {
         File file;
         String filePath;
         // First choice is the path reported by the provider, used only if the file exists and
         // FileAccess.lookup returns non-null for it.
         if(!TextUtils.isEmpty(path)) {
            file = new File(path);
            if(file.exists()) {
               filePath = file.getPath();
               if(FileAccess.instance.lookup(filePath) != null) {
                  SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "Local file exists. file=" + file);
                  return new FileAttachment(fileName, size, mimeType, file, null);
               }
            }
         }

         // Second choice needs name, size and MIME type. It uses a file of that name in the public
         // Downloads directory whose length equals the reported size, for example 2048 bytes on
         // both sides.
         if(!TextUtils.isEmpty(fileName) && size != -1L && !TextUtils.isEmpty(mimeType)) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);
            if(file.exists() && file.length() == size) {
               filePath = file.getPath();
               if(FileAccess.instance.lookup(filePath) != null) {
                  SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "Local file exists. file=" + file);
                  return new FileAttachment(fileName, size, mimeType, file, null);
               }
            }
         }

         SharedHistoryState.current.logDebug("DownloadsDocumentUriHandler", "handleUri", "Local file does not exist");
         return new UriData(fileName, size, mimeType, uri);
      }
   }

   @Override
   public final boolean deleteFile(@NonNull Context context, @NonNull Uri uri) {
      // Any exception is logged and reported as false rather than thrown.
      try {
         return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
      } catch(Exception e) {
         SharedHistoryState.current.logError("DownloadsDocumentUriHandler", "delete", "Failed to delete file. uri=" + uri + " | message=" + e.getMessage());
         return false;
      }
   }
}
