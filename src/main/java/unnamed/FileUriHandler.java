/*
 * Serves file-scheme URIs by turning uri.getPath() into a java.io.File and answering existence,
 * size, name, timestamp, permission, delete and stream requests from it. canHandle accepts only
 * the file scheme, compared without regard to case. Most queries treat an empty path as absent and
 * return false, 0, an empty string or null instead of throwing, while openDescriptor throws when
 * the file does not exist.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUriHandler implements UriHandler {

    @Override
    public final boolean createFile(@NonNull Uri uri) {
        String path = uri.getPath();
        File file = new File(path);
        return DisplayUtils.createFileIfNeeded(file);
    }

    @Override
    public final boolean exists(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        return !TextUtils.isEmpty(path) && TagLogger.fileExists(path);
    }

    @Override
    public final boolean canHandle(Context context, Uri uri) {
        return "file".equalsIgnoreCase(uri.getScheme());
    }

    @Override
    public final FileResult openDescriptor(Context context, Uri uri) {
        // The tag says handleUri although this method is openDescriptor.
        SharedHistoryState.current.logDebug("FileUriHandler", "handleUri", "uri=" + uri);

        String path = uri.getPath();
        File file = new File(path);
        if (!file.exists()) {
            // A missing file is an error here, unlike the query methods, which report absence
            // through their return value.
            throw new RuntimeException("Local file does not exist");
        }

        String mimeType = MimeTypes.getMimeTypeFromUri(context, uri);
        return new FileAttachment(file.getName(), file.length(), mimeType, file, null);
    }

    @Override
    public final int checkValidity(@NonNull Context context, @NonNull Uri uri, int mode) {
        String path = uri.getPath();
        File file = new File(path);
        // Permissions are tested before existence, so a writable missing file reports 1, not 2:
        // with mode 2 and /dir/new.txt absent under a writable /dir, canWritePath climbs to /dir
        // and returns true, and the missing file then gives 1. Flag 1 asks for read access and
        // flag 2 for write access.
        if ((FlowUtils.intersects(1L, mode) && !canReadPath(file))
                || FlowUtils.intersects(2L, mode) && !canWritePath(file)) {
            return 2;
        }

        if (!file.exists()) {
            return 1;
        }

        return 0;
    }

    @NonNull
    @Override
    public final String getDisplayName(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        return TextUtils.isEmpty(path) ? "" : new File(path).getName();
    }

    @Override
    public final long getLastModified(@NonNull Context context, @NonNull Uri uri) {
        // File.lastModified and File.length return 0 for a file that does not exist, so a missing
        // file reads the same as an empty path.
        String path = uri.getPath();
        return TextUtils.isEmpty(path) ? 0 : new File(path).lastModified();
    }

    @NonNull
    @Override
    public final String getFilePath(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        return TextUtils.isEmpty(path) ? "" : new File(path).getAbsolutePath();
    }

    @Override
    public final long getSize(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    @Override
    public final boolean deleteFile(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File document = new File(path);
        // Deleting a file that is already gone counts as success.
        if (!document.exists()) {
            return true;
        }

        return document.delete();
    }

    @Override
    @Nullable
    public final OutputStream openOutputStream(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            // FileOutputStream creates the file or truncates an existing one; a missing parent
            // directory or denied access raises FileNotFoundException, which becomes null here.
            return new FileOutputStream(new File(path));
        } catch (FileNotFoundException e) {
            SharedHistoryState.current.logError("FileUriHandler", "getInputStream", "Failed to obtain output stream. path=" + path + ", uri=" + uri);
            return null;
        }
    }

    @Override
    @Nullable
    public final InputStream openInputStream(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            return new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            SharedHistoryState.current.logError("FileUriHandler", "getInputStream", "Failed to obtain input stream. path=" + path + ", uri=" + uri);
            return null;
        }
    }

    /**
     * When the file itself is absent, the nearest existing ancestor decides, so a new file is as
     * readable as the closest directory that exists; a relative path with no existing ancestor
     * ends at a null parent and returns false.
     */
    public static boolean canReadPath(@NonNull File file) {
        if (file.exists()) {
            return file.canRead();
        }
        file = file.getParentFile();
        if (file == null) {
            return false;
        }
        return canReadPath(file);
    }

    /**
     * Same ancestor walk as canReadPath, testing write access instead.
     */
    public static boolean canWritePath(@NonNull File file) {
        if (file.exists()) {
            return file.canWrite();
        }
        file = file.getParentFile();
        if (file == null) {
            return false;
        }
        return canWritePath(file);
    }
}
