/*
 * Helpers for FileStorePath values that treat paths starting with asset: as app assets and resolve
 * every other path through FileStore.fullpath to a local file. exists and getSize probe assets by
 * opening them, and deleteFile skips assets. moveFile works on resolved paths, and isRemote looks
 * only at the path's schema.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStoreUtils {
    public static boolean exists(@Nullable FileStorePath fileStorePath) {
        if (fileStorePath == null) {
            return false;
        }
        String path2 = fileStorePath.getPath();
        // A null path counts as non-asset and falls through to FileStore resolution.
        if (path2 != null ? path2.startsWith("asset:") : false) {
            String path = fileStorePath.getPath();
            if (!path.startsWith("asset://")) {
                return false;
            }
            try {
                boolean bool = WmcApplication.debuggable;
                // Opening and closing the stream is the existence probe; an IOException means the
                // asset is missing and is logged.
                COMLibApp.getContext().getAssets().open(path.substring(8)).close();
                return true;
            } catch (IOException e) {
                UiLog.error("FileStoreUtils", "assetExists", "failed to get asset. error message=" + e.getMessage());
                return false;
            }
        }
        String fullpath = FileStore.fullpath(fileStorePath);
        // A null or empty resolved path counts as absent.
        return !TextUtils.isEmpty(fullpath) && TagLogger.fileExists(fullpath);
    }

    public static long getSize(@Nullable FileStorePath fileStorePath) {
        if (fileStorePath == null) {
            // -1 means no size is known: it is returned for null input, an unsupported asset form,
            // an asset error and an unresolved path.
            return -1L;
        }
        String path2 = fileStorePath.getPath();
        if (path2 != null ? path2.startsWith("asset:") : false) {
            String path = fileStorePath.getPath();
            if (!path.startsWith("asset://")) {
                return -1L;
            }
            try {
                boolean bool = WmcApplication.debuggable;
                InputStream open = COMLibApp.getContext().getAssets().open(path.substring(8));
                try {
                    // The asset's size is taken from the stream's available() count.
                    long available = open.available();
                    open.close();
                    return available;
                } catch (Throwable e) {
                    if (open != null) {
                        try {
                            open.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                    }
                    throw e;
                }
            } catch (IOException e) {
                UiLog.error("FileStoreUtils", "getAssetSize", "failed to get asset size. error message=" + e.getMessage());
                return -1L;
            }
        }
        String fullpath = FileStore.fullpath(fileStorePath);
        if (!TextUtils.isEmpty(fullpath)) {
            // File.length returns 0 for a missing file, so a path that resolves to no file gives 0
            // rather than -1.
            return new File(fullpath).length();
        }
        return -1L;
    }

    @NonNull
    public static FileOutputStream openOutputStream(@NonNull FileStorePath fileStorePath) throws IOException {
        String fullpath = FileStore.fullpath(fileStorePath);
        File file = new File(fullpath);
        // Parent directories and the file are created first; both calls succeed silently when they
        // already exist, and the stream then truncates the file.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return new FileOutputStream(fullpath);
    }

    public static void deleteFile(@NonNull FileStorePath fileStorePath) {
        boolean isAsset;
        String path = fileStorePath.getPath();
        if (path == null) {
            isAsset = false;
        } else {
            isAsset = path.startsWith("asset:");
        }
        // Asset paths are never deleted.
        if (isAsset) {
            return;
        }
        String fullpath = FileStore.fullpath(fileStorePath);
        if (TextUtils.isEmpty(fullpath)) {
            return;
        }
        new File(fullpath).delete();
    }

    public static boolean isRemote(@NonNull FileStorePath fileStorePath) {
        String schema = FileStore.schema(fileStorePath);
        // Only the http and https schemas count as remote; a null schema does not.
        if (!"http".equals(schema) && !"https".equals(schema)) {
            return false;
        }
        return true;
    }

    public static void moveFile(@NonNull FileStorePath fileStorePath, @NonNull FileStorePath fileStorePath2) {
        String fullpath = FileStore.fullpath(fileStorePath);
        String fullpath2 = FileStore.fullpath(fileStorePath2);
        if (!TextUtils.isEmpty(fullpath) && !TextUtils.isEmpty(fullpath2)) {
            File file = new File(fullpath);
            File file2 = new File(fullpath2);
            // An existing target is never overwritten; in that case the move does nothing.
            if (!file2.exists()) {
                file.renameTo(file2);
            }
        }
    }
}
