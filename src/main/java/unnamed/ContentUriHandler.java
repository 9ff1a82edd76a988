/*
 * Implements file operations for content-scheme Uris on top of ContentResolver and
 * DocumentsContract. Metadata getters query one column through CursorUtils and fall back to an
 * empty string or 0 when no row comes back. Access checks first ask the system for a Uri
 * permission for this process, then actually open input and output streams. openDescriptor is the
 * one query that throws on failure instead of returning a default.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * UriHandler for content scheme Uris
 */
public class ContentUriHandler implements UriHandler {
    // Columns queried when resolving the file information of a Uri
    public static final String[] DISPLAY_NAME_AND_SIZE_COLUMNS = {
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE
    };

    /**
     * Queries only DISPLAY_NAME. A missing row and a null column value both give an empty string.
     */
    @NonNull
    @Override
    public final String getDisplayName(@NonNull Context context, @NonNull Uri uri) {
        String displayName = "";

        final Cursor cursor = CursorUtils.getFirstCursorEntry(context, uri,
                new String[]{OpenableColumns.DISPLAY_NAME});
        if (null == cursor) {
            return displayName;
        }

        displayName = cursor.getString(0);
        CursorUtils.closeQuietly(cursor);

        return displayName != null ? displayName : "";
    }

    /**
     * Reads the document last-modified column. When the provider returns no row the result is 0,
     * so 0 means unknown rather than the epoch.
     */
    @Override
    public final long getLastModified(@NonNull final Context context, @NonNull final Uri uri) {
        long modifiedTime = 0;

        final Cursor cursor = CursorUtils.getFirstCursorEntry(context, uri,
                new String[]{DocumentsContract.Document.COLUMN_LAST_MODIFIED});

        if (null == cursor) {
            return modifiedTime;
        }

        modifiedTime = cursor.getLong(0);
        CursorUtils.closeQuietly(cursor);

        return modifiedTime;
    }

    @Override
    public final boolean createFile(@NonNull Uri uri) {
        // Always true; real access is found by checkValidity or exists.
        return true;
    }

    /**
     * Existence is tested by opening a stream, which is closed at once. A provider error counts as
     * not existing.
     */
    @Override
    public final boolean exists(@NonNull Context context, @NonNull Uri uri) {
        InputStream inputStream = openInputStream(context, uri);

        if (null == inputStream) {
            return false;
        }
        CursorUtils.closeQuietly(inputStream);
        return true;
    }

    /**
     * The scheme match ignores case, and a Uri with no scheme fails the comparison.
     */
    @Override
    public boolean canHandle(Context context, Uri uri) {
        return ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Reads the name and size in one query and returns them as UriData together with the MIME type
     * and the Uri. Any exception is logged and rethrown to the caller. The try-with-resources
     * closes the cursor on both paths.
     */
    @Override
    public FileResult openDescriptor(Context context, Uri uri) {
        SharedHistoryState.current.logDebug("ContentUriHandler", "handleUri", "uri=" + uri);

        String filePath;
        long fileSize;
        String mimeType;

        try (Cursor cursor = context.getContentResolver().query(uri, DISPLAY_NAME_AND_SIZE_COLUMNS, null, null, null)) {
            // An empty result is treated as an error here, unlike the getters, which return
            // defaults.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new RuntimeException("File data could not be retrieved");
            }
            SharedHistoryState.current.logDebug("ContentUriHandler", "handleUri", "cursor: " + CursorUtils.cursorToString(cursor));

            int nameIdx = cursor.getColumnIndex(DISPLAY_NAME_AND_SIZE_COLUMNS[0]);
            filePath = nameIdx >= 0 ? CursorUtils.getStringOrDefault(cursor, nameIdx, "") : "";
            final int sizeIdx = cursor.getColumnIndex(DISPLAY_NAME_AND_SIZE_COLUMNS[1]);
            // A missing or null size column gives -1, so an unknown size is distinguished from an
            // empty file of size 0.
            fileSize = sizeIdx >= 0 && !cursor.isNull(sizeIdx) ? cursor.getLong(sizeIdx) : -1;
            mimeType = MimeTypes.getMimeTypeFromUri(context, uri);
            // Only the last path segment is kept. For example, a display name of "dir/a.jpg"
            // becomes "a.jpg".
            filePath = new File(filePath).getName();
        } catch (Exception ex) {
            SharedHistoryState.current.logError("ContentUriHandler", "handleUri", "Failed to query the Uri: " + ex.getMessage());
            throw ex;
        }

        return new UriData(filePath, fileSize, mimeType, uri);
    }

    /**
     * Returns 2 when the system grants this process no permission on the Uri. It returns 1 when a
     * requested stream cannot be opened, and 0 when every requested access works.
     */
    @Override
    public final int checkValidity(@NonNull Context context, @NonNull Uri uri, int accessMode) {
        int ownPackagePermission = context.checkUriPermission(uri, Process.myPid(), Process.myUid(), accessMode);

        if (ownPackagePermission != PackageManager.PERMISSION_GRANTED) {
            return 2;
        }

        // Flag 1 requests read access, flag 2 requests write access
        long mode = accessMode;
        // Read is checked before write. For a mode of 3, a read failure returns before write is
        // tried.
        if (FlowUtils.intersects(1L, mode)) {
            final InputStream inputStream = openInputStream(context, uri);
            if (null == inputStream) {
                // It was not possible to open the inputStream for the Uri, therefore, no READ permission granted
                return 1;
            }

            CursorUtils.closeQuietly(inputStream);
        }

        if (FlowUtils.intersects(2L, mode)) {
            final OutputStream outputStream = openOutputStream(context, uri);
            if (null == outputStream) {
                // It was not possible to open the outputStream for the Uri, therefore, no WRITE permission granted
                return 1;
            }

            CursorUtils.closeQuietly(outputStream);
        }

        return 0;
    }

    /**
     * Queries the MediaStore DATA column. Providers that do not expose it give no row, so the
     * result is an empty string.
     */
    @NonNull
    @Override
    public final String getFilePath(@NonNull Context context, @NonNull Uri uri) {
        String filePath = "";

        final Cursor cursor = CursorUtils.getFirstCursorEntry(context, uri, new String[]{MediaStore.MediaColumns.DATA});

        if (null == cursor) {
            return filePath;
        }

        filePath = cursor.getString(0);
        CursorUtils.closeQuietly(cursor);

        return filePath != null ? filePath : "";
    }

    /**
     * Returns 0 when there is no row, whereas openDescriptor reports an unknown size as -1.
     */
    @Override
    public final long getSize(@NonNull Context context, @NonNull Uri uri) {
        long fileSize = 0;
        final Cursor cursor = CursorUtils.getFirstCursorEntry(context, uri, new String[]{MediaStore.MediaColumns.SIZE});

        if (null == cursor) {
            return fileSize;
        }

        fileSize = cursor.getLong(0);
        CursorUtils.closeQuietly(cursor);

        return fileSize;
    }

    /**
     * Document Uris go through DocumentsContract. Other Uris count as deleted only when exactly
     * one row is removed. Any exception is logged and reported as false.
     */
    @Override
    public boolean deleteFile(@NonNull Context context, @NonNull Uri uri) {
        try {
            if (!DocumentsContract.isDocumentUri(context, uri)) {
                return context.getContentResolver().delete(uri, null, null) == 1;
            }
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception ex) {
            SharedHistoryState.current.logError("ContentUriHandler", "delete", "Failed to delete file. uri=" + uri + " | message=" + ex.getMessage());
            return false;
        }
    }

    /**
     * Opened in "wa" (write-append) mode, so the write probe in checkValidity does not truncate
     * existing content. Returns null on any failure. The caller owns the stream and must close it.
     */
    @Nullable
    @Override
    public final OutputStream openOutputStream(@NonNull Context context, @NonNull Uri uri) {
        try {
            return context.getContentResolver().openOutputStream(uri, "wa");
        } catch (Exception ex) {
            SharedHistoryState.current.logError("ContentUriHandler", "getInputStream", "Failed to obtain output stream. uri=" + uri);
            return null;
        }
    }

    /**
     * Returns null rather than throwing. A non-null stream belongs to the caller, and exists and
     * checkValidity close it with closeQuietly.
     */
    @Nullable
    @Override
    public final InputStream openInputStream(@NonNull final Context context, @NonNull Uri uri) {
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (Exception ex) {
            SharedHistoryState.current.logError("ContentUriHandler", "getInputStream", "Failed to obtain input stream. uri=" + uri);
            return null;
        }
    }
}
