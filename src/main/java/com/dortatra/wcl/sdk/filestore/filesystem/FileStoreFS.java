/*
 * Maps a FileStorePath to a local filesystem name and location. The ORIGINAL view uses the stored
 * path itself, and any other view uses the path's temp filename and the location from
 * FileStore.tempPath. A null path yields an empty string from both methods.
 */
package com.dortatra.wcl.sdk.filestore.filesystem;

import android.text.TextUtils;

import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.sdk.filestore.IFileStore;

import java.io.File;

public class FileStoreFS implements IFileStore {
    @Override
    public String filename(FileStorePath path) {
        String filename = null;
        if (path == null)
            filename = new String();
        else {
            // The temp filename wins only for non-ORIGINAL views and only when it is non-empty.
            // Otherwise the last path segment is used, so "/data/x/photo.jpg" gives "photo.jpg".
            if (path.getView() != FileStorePath.View.ORIGINAL && !TextUtils.isEmpty(path.getTempFilename()))
                filename = path.getTempFilename();
            else
                filename = new File(path.getPath()).getName();
        }

        return filename;
    }

    @Override
    public String fullpath(FileStorePath path) {
        String fullpath = null;
        if (path == null)
            fullpath = new String();
        else {
            if (path.getView() == FileStorePath.View.ORIGINAL)
                fullpath = path.getPath();
            else
                fullpath = FileStore.tempPath(path);
        }

        return fullpath;
    }
}
