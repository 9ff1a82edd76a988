package unnamed;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.io.File;

/**
 * MediaStore access before API 29: media rows name their file by its absolute path (the DATA
 * column) under the shared public directories, and the app writes those directories itself.
 */
public final class MediaStoreHelperApiDefault extends MediaStoreHelper {

    @Override
    @NonNull
    public final String getDirectoryPath(@NonNull String fileNamePrefix) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileNamePrefix).getAbsolutePath() + File.separator;
    }

    @Override
    @Nullable
    public final String getRelativePathForMime(@NonNull MimeType contentType, @NonNull String fileNamePrefix) {
        final String directory;
        if (MediaTypeUtils.isImageContentType(contentType)) {
            directory = Environment.DIRECTORY_PICTURES;
        } else if (MediaTypeUtils.isVideoContentType(contentType)) {
            directory = Environment.DIRECTORY_MOVIES;
        } else if (MediaTypeUtils.ringtoneType.equals(contentType)) {
            directory = Environment.DIRECTORY_RINGTONES;
        } else if (MediaTypeUtils.isAudioContentType(contentType)) {
            directory = Environment.DIRECTORY_MUSIC;
        } else {
            // An unsupported type is reported as an assertion but does not throw; callers get null.
            UiLog.reportAssertException(new IllegalStateException("Invalid mime type: " + contentType));
            return null;
        }
        return new File(Environment.getExternalStoragePublicDirectory(directory), fileNamePrefix).getAbsolutePath() + File.separator;
    }

    /**
     * The entry is the file's absolute path in the DATA column: under the DCIM folder when
     * useFileName is set, else under the public folder of its type.
     */
    @Override
    @Nullable
    public final Pair<String, String> getRelativePathEntry(@NonNull String fileNamePrefix, @NonNull String fileName, @NonNull MimeType contentType, boolean useFileName) {
        final String folder = useFileName ? getDirectoryPath(fileNamePrefix) : getRelativePathForMime(contentType, fileNamePrefix);
        if (folder == null) {
            return null;
        }
        return new Pair<>(MediaStore.MediaColumns.DATA, folder + fileName);
    }

    /**
     * Inserting needs the folder to exist, so it is created here.
     */
    @Override
    public final boolean allowsInsert(@NonNull String folderPath) {
        final File folder = new File(folderPath);
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Before a row is inserted again its old file is removed, so the new one takes its place.
     */
    @Override
    public final boolean allowsUpdate(@NonNull String filePath) {
        final File file = new File(filePath);
        return !file.exists() || file.delete();
    }

    /**
     * Files written here reach the media store only through a scan.
     */
    @Override
    public final void onMediaDeleted(@NonNull String path) {
        ExternalFileHelper.StorageFiles.scanFile(path);
    }

    @Override
    @Nullable
    public final Uri insertMedia(@NonNull String displayName, @NonNull String albumName, @NonNull String filePath, @NonNull MimeType mimeType, long dateTaken, boolean isPrivate) {
        final String folder = isPrivate ? getDirectoryPath(displayName) : getRelativePathForMime(mimeType, displayName);
        if (folder == null || !allowsInsert(folder)) {
            UiLog.error(tag, "storeMedia", "Failed to create the media folder");
            return null;
        }
        final Uri uri = insertWithRetry(displayName, albumName, filePath, mimeType, dateTaken, 0, isPrivate);
        if (uri != null) {
            return uri;
        }
        UiLog.error(tag, "storeMedia", "Failed to insert media");
        return null;
    }
}
