/*
 * Copies files into Android's MediaStore and looks up, checks and updates entries there, leaving
 * the folder rules to subclasses picked by API level. copyMedia drives the main path: it resolves
 * the target folder, finds an existing row through getMediaUri or creates one through
 * insertWithRetry, then streams the source bytes into that entry's URI. Each selection and each
 * folder column in ContentValues is built from the pair returned by getRelativePathEntry, whose
 * first element is a column name and second a path value. The tag field, set by create, labels the
 * log lines.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;

public abstract class MediaStoreHelper {

    /**
     * Log label passed to every UiLog call; only create assigns it, so a helper built another way
     * keeps it null.
     */
    public String tag;

    @NonNull
    public static MediaStoreHelper create() {
        MediaStoreHelper mediaStoreHelper;

        // Devices at API 29 or above get ScopedStorageStrategy, all older ones the default helper;
        // tag names the chosen class in log output.
        if (FragmentUtils.isAtLeastSdk(29)) {
            mediaStoreHelper = new ScopedStorageStrategy();
            mediaStoreHelper.tag = "ScopedStorageStrategy";
        } else {
            mediaStoreHelper = new MediaStoreHelperApiDefault();
            mediaStoreHelper.tag = "MediaStoreHelperApiDefault";
        }
        return mediaStoreHelper;
    }

    /**
     * Copies a file into the MediaStore. If an entry with the same name exists already, that entry is updated.
     *
     * @return the URI of the media, or null if the operation failed.
     */
    @Nullable
    public final Uri copyMedia(@NonNull File srcFile, @NonNull String subFolder, @NonNull String newFileName, @NonNull MimeType mimeType) {
        // A null folder means the subclass has no location for this MIME type, so nothing is
        // written or queried.
        String mediaFolder = getRelativePathForMime(mimeType, subFolder);
        Uri uri = null;
        if (mediaFolder == null) {
            UiLog.warn(tag, "copyMedia", "Failed to fetch media folder. mimeType=" + mimeType + ", relativePath=" + subFolder);
            return null;
        }
        // The subclass may refuse the resolved folder; the log wording ties a refusal to failing
        // to create the directory.
        if (!allowsInsert(mediaFolder)) {
            UiLog.warn(tag, "copyMedia", "Failed to create dir. mimeType=" + mimeType + ", relativePath=" + subFolder);
            return null;
        }

        // One timestamp serves both branches and ends up as DATE_TAKEN.
        long timestamp = System.currentTimeMillis();
        // Lookup uses ignoreExists false; an exact display-name match in the folder decides update
        // versus insert.
        Uri existingUri = getMediaUri(subFolder, newFileName, mimeType, false);
        if (existingUri == null) {
            // newFileName is passed as both baseFilename and fileName, so TITLE and DISPLAY_NAME
            // are equal; the file length cast to int becomes SIZE.
            uri = insertWithRetry(subFolder, newFileName, newFileName, mimeType, timestamp, (int) srcFile.length(), false);
        } else {
            int size = (int) srcFile.length();
            // If the pair cannot be built, uri stays null and the method falls through to the
            // failure return below.
            Pair<String, String> relativePathWithSelection = getRelativePathEntry(subFolder, newFileName, mimeType, false);
            if (relativePathWithSelection == null) {
                UiLog.warn(tag, "updateMedia", "Failed to obtain file path values. displayName=" + newFileName + ", mimeType=" + mimeType);
            } else {
                uri = existingUri;
                ContentValues contentValues = createContentValues(subFolder, newFileName, newFileName, mimeType, timestamp, size, false);
                // If the pair were ("col", "Music/Sub/") the selection reads "col LIKE ? AND
                // _display_name LIKE ?" with arguments {"Music/Sub/", newFileName}.
                String selection = StringBuilderUtils.appendAndBuild(new StringBuilder(), relativePathWithSelection.first, " LIKE ? AND _display_name LIKE ?");
                String[] selectionArgs = new String[] { relativePathWithSelection.second, newFileName };
                int rowsUpdated = ContentResolverWrapper.getContentResolver().update(uri, contentValues, selection, selectionArgs);
                // Exactly one updated row counts as success and onMediaDeleted receives the path
                // value; zero or several rows are reported and uri is cleared, so no bytes are
                // copied.
                if (rowsUpdated == 1) {
                    onMediaDeleted(relativePathWithSelection.second);
                } else {
                    UiLog.reportAssertException(new RuntimeException("Unexpected number of rows updated: " + rowsUpdated + ". contentValues= "
                            + contentValues));
                    uri = null;
                }
            }
        }

        if (uri == null) {
            UiLog.warn(tag, "copyMedia", "Failed to copy media. srcFile=" + srcFile.getAbsolutePath() + ", newFileName=" + newFileName);
            return null;
        }

        // Both streams are declared outside the try so the finally block can close them whichever
        // way the try exits.
        OutputStream outputStream = null;
        FileInputStream inputStream = null;
        long bytesCopied;
        try {
            outputStream = ContentResolverWrapper.getContentResolver().openOutputStream(uri);
            if (outputStream == null) {
                UiLog.warn(tag, "copyMedia", "Failed to create output stream media. srcFile=" + srcFile.getAbsolutePath());
                // Returning here still runs the finally block.
                return null;
            }
            inputStream = new FileInputStream(srcFile);
            bytesCopied = FileUtilsKt.copyStream(inputStream, outputStream);
        } catch (FileNotFoundException e) {
            UiLog.error(tag, "copyMedia", "Failed to copy srcFile=" + srcFile.getAbsolutePath() + ". message=" + e.getMessage());
            bytesCopied = -1L;
        } finally {
            AppUtils.closeQuietly(inputStream);
            AppUtils.closeQuietly(outputStream);
        }

        // A short copy, say 900 of 1000 bytes, returns null while the entry inserted or updated
        // above is kept.
        if (bytesCopied != srcFile.length()) {
            return null;
        }
        return uri;
    }

    @Nullable
    public abstract Uri insertMedia(@NonNull String subFolder, @NonNull final String baseFilename, @NonNull String extension, @NonNull MimeType mimeType, long timestamp, boolean relativePathAsFolder);

    @Nullable
    public abstract String getRelativePathForMime(@NonNull final MimeType mMimeType, final @NonNull String subFolder);

    /**
     * Check whether a media of same file name and MIME type exists already.
     */
    public final boolean exists(@NonNull final String subFolder, @NonNull final String fileName, @NonNull final MimeType mimeType) {
        final Pair<String, String> pathWithSelection = getRelativePathEntry(subFolder, fileName, mimeType, false);
        if (pathWithSelection == null) {
            UiLog.warn(tag, "exists", "Failed to obtain file path values. fileName=" + fileName + ", mimeType=" + mimeType);
            return false;
        }

        // Projecting SIZE means a matching row with size 0 is treated as not existing.
        String[] projection = {MediaStore.MediaColumns.SIZE};

        String selection = StringBuilderUtils.appendAndBuild(new StringBuilder(), pathWithSelection.first, " LIKE ? AND _display_name LIKE ?");
        String[] selectionArgs = new String[] { pathWithSelection.second, fileName };
        // The query targets the collection that matches mimeType.
        Uri contentUri = AudioFocusHelper.getExternalContentUri(mimeType);
        if (contentUri == null) {
            return false;
        }
        Cursor cursor = ContentResolverWrapper.query(contentUri, projection, selection, selectionArgs);

        if (cursor == null) {
            UiLog.warn(tag, "exists", "Failed to obtain cursor. fileName=" + fileName + ", mimeType=" + mimeType);
            return false;
        }

        // Only the first matching row is checked.
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;

        AppUtils.closeQuietly(cursor);

        return exists;
    }

    public abstract boolean allowsInsert(@NonNull final String folderPath);

    public abstract boolean allowsUpdate(@NonNull final String folderPath);

    @NonNull
    public abstract String getDirectoryPath(@NonNull final String subFolder);

    public abstract void onMediaDeleted(@NonNull final String folderPath);

    /**
     * The returned pair supplies the column name (first) and value (second) used both in
     * selections and as a ContentValues entry; ignoreExists is passed through by every caller.
     */
    @Nullable
    public abstract Pair<String, String> getRelativePathEntry(@NonNull final String subFolder, @NonNull final String fileName, @NonNull final MimeType mimeType, boolean ignoreExists);

    @SuppressLint("InlinedApi")
    @NonNull
    public final ContentValues createContentValues(@NonNull String subFolder, @NonNull final String baseFilename, @NonNull final String fileName, @NonNull final MimeType mimeType, long timestamp, int size, boolean ignoreExists) {

        // Seven slots for images cover the extra ORIENTATION entry; six cover TITLE, DISPLAY_NAME,
        // DATE_TAKEN, MIME_TYPE, one of IS_PENDING or SIZE, and the folder column.
        int initialCapacity = MediaTypeUtils.isImageContentType(mimeType) ? 7 : 6;

        final ContentValues contentValues = new ContentValues(initialCapacity);
        contentValues.put(MediaStore.MediaColumns.TITLE, baseFilename);
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, timestamp);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType.toString(1));
        // IS_PENDING replaces SIZE only when all three hold; for example audio with ignoreExists
        // true on API 30 gets IS_PENDING=1 and no SIZE, while any image always gets SIZE.
        if (ignoreExists && !MediaTypeUtils.isImageContentType(mimeType) && Build.VERSION.SDK_INT > 29) {
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            contentValues.put(MediaStore.MediaColumns.SIZE, size);
        }

        if (MediaTypeUtils.isImageContentType(mimeType)) {
            contentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }

        // When the pair is null the values carry no folder column at all.
        Pair<String, String> relativePathWithSelection = getRelativePathEntry(subFolder, fileName, mimeType, ignoreExists);
        if (relativePathWithSelection != null) {
            contentValues.put(relativePathWithSelection.first, relativePathWithSelection.second);
        }

        return contentValues;
    }

    /**
     * Query the MediaStore using the MIME type to determine the corresponding base collection URI
     */
    @Nullable
    public final Uri getMediaUri(@NonNull final String folder, @NonNull final String fileName, @NonNull final MimeType mimeType, boolean ignoreExists) {

        Pair<String, String> relativePathWithSelection = getRelativePathEntry(folder, fileName, mimeType, ignoreExists);
        if (relativePathWithSelection == null) {
            UiLog.warn(tag, "getMediaUri", "Failed to obtain file path values. fileName=" + fileName + ", mimeType=" + mimeType);
            return null;
        }

        String[] projection = {MediaStore.MediaColumns._ID};

        Uri contentUri = AudioFocusHelper.getExternalContentUri(mimeType);
        if (contentUri == null) {
            return null;
        }

        // Display name is matched with = here, unlike the LIKE used in exists and in copyMedia's
        // update, so the name must match exactly; the folder value is still matched with LIKE.
        String selection = StringBuilderUtils.appendAndBuild(new StringBuilder(), relativePathWithSelection.first, " LIKE ? AND _display_name = ?");
        String[] selectionArgs = new String[] { relativePathWithSelection.second, fileName };
        Cursor cursor = ContentResolverWrapper.query(contentUri, projection, selection, selectionArgs);

        if (cursor == null) {
            UiLog.warn(tag, "getMediaUri", "Failed to obtain cursor. fileName=" + fileName + ", mimeType=" + mimeType);
            return null;
        }

        // No row yields null, which copyMedia reads as the signal to insert a new entry.
        if (!cursor.moveToFirst()) {
            UiLog.warn(tag, "getMediaUri", "Failed to move cursor");
            AppUtils.closeQuietly(cursor);
            return null;
        }

        // The row id is read as an int and appended as a path segment, so id 123 gives the
        // collection URI followed by "/123".
        int id = cursor.getInt(0);

        AppUtils.closeQuietly(cursor);

        return Uri.withAppendedPath(contentUri, String.valueOf(id));
    }

    /**
     * Sets a numeric column of an existing media entry.
     *
     * @param numericalValue The column to update.
     * @param number         The new value of the column.
     */
    public final void updateNumericValue(@NonNull final String subFolder, @NonNull final String fileName, @NonNull final MimeType mimeType, @NonNull final String numericalValue, @NonNull final Number number) {
        // Unlike copyMedia, the lookup passes ignoreExists true to the subclass.
        final Uri mediaStoreUri = getMediaUri(subFolder, fileName, mimeType, true);
        if(mediaStoreUri == null) {
            return;
        }
        final ContentValues values = new ContentValues(1);
        // ContentValues.put has one overload per boxed type, so the Number is matched to its
        // concrete class; any other class, such as BigDecimal, is reported and values stays empty.
        if (number instanceof Integer) {
            values.put(numericalValue, (Integer) number);
        } else if (number instanceof Short) {
            values.put(numericalValue, (Short) number);
        } else if (number instanceof Double) {
            values.put(numericalValue, (Double) number);
        } else if (number instanceof Long) {
            values.put(numericalValue, (Long) number);
        } else if (number instanceof Float) {
            values.put(numericalValue, (Float) number);
        } else if (number instanceof Byte) {
            values.put(numericalValue, (Byte) number);
        } else {
            UiLog.reportAssertException(new IllegalArgumentException("Invalid contentValue class. " + number.getClass()));
        }

        final int numberOfModifiedRows = ContentResolverWrapper.getContentResolver().update(mediaStoreUri, values, null, null);

        // onMediaDeleted is given the subclass's directory path here, not the pair's path value
        // used in copyMedia.
        if (numberOfModifiedRows >= 1) {
            onMediaDeleted(getDirectoryPath(subFolder));
        }
    }

    @Nullable
    public final Uri insertWithRetry(@NonNull String subFolder, @NonNull final String baseFilename, @NonNull final String fileName, @NonNull final MimeType mimeType, long timestamp, int size, boolean ignoreExists) {
        // With no collection for the MIME type no insert is attempted.
        Uri contentUri = AudioFocusHelper.getExternalContentUri(mimeType);
        if (contentUri == null) {
            return null;
        }

        ContentValues contentValues = createContentValues(subFolder, baseFilename, fileName, mimeType, timestamp, size, ignoreExists);

        final Uri uri = ContentResolverWrapper.getContentResolver().insert(contentUri, contentValues);

        if (uri != null) {
            return uri;
        }

        // Recovery path: rows with the same folder value and display name are deleted, then the
        // same values are inserted once more.
        UiLog.warn(tag, "insertMedia", "Failed to insert media file. Trying to remove and re-insert...");

        Pair<String, String> relativePathWithSelection = getRelativePathEntry(subFolder, fileName, mimeType, ignoreExists);
        if (relativePathWithSelection == null) {
            UiLog.warn(tag, "insertMedia", "Failed to obtain file path values. displayName=" + fileName + ", mimeType=" + mimeType);
            return null;
        }

        String externalVolume = MediaStore.VOLUME_EXTERNAL;

        // The Files collection on the external volume spans every media type, so the delete
        // reaches a matching row whichever media collection holds it.
        Uri externalUri = MediaStore.Files.getContentUri(externalVolume);
        String selection = StringBuilderUtils.appendAndBuild(new StringBuilder(), relativePathWithSelection.first, " LIKE ? AND _display_name = ?");
        String[] selectionArgs = new String[] { relativePathWithSelection.second, fileName };
        // allowsUpdate runs before the delete, and its result is only logged.
        final boolean localDeletionSuccess = allowsUpdate(relativePathWithSelection.second);
        int rowsDeleted = ContentResolverWrapper.getContentResolver().delete(externalUri, selection, selectionArgs);

        UiLog.debug(tag, "insertMedia", "localDeletionSuccess=" + localDeletionSuccess + ", rowsDeleted=" + rowsDeleted);

        // The second insert's result is returned as is; null means both attempts failed.
        return ContentResolverWrapper.getContentResolver().insert(contentUri, contentValues);
    }

}
