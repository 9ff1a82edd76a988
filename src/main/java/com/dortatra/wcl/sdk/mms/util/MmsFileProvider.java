/*
 * Exposes files under the app cache directory through a ContentProvider whose only working
 * operation is openFile; query, insert, update, delete and getType return null or 0. openFile maps
 * the URI path to a file through resolveInCacheDir, which rejects anything resolving outside the
 * cache directory, and then opens the file read-only or for writing.
 */
package com.dortatra.wcl.sdk.mms.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.dortatra.wcl.ReportManagerAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MmsFileProvider extends ContentProvider {
    private static final String TAG ="COMLib.MmsFileProvider";

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ReportManagerAPI.debug(TAG, "Opening file: " + uri.getPath() + ", mode: " + mode);
        File path = resolveInCacheDir(uri.getPath());
        return ParcelFileDescriptor.open(path, TextUtils.equals(mode, "r")?ParcelFileDescriptor.MODE_READ_ONLY:ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    /**
     * Canonicalising resolves ".." and symlinks before the check. For example, with cache dir /c
     * the path "/a/x.mms" gives /c/a/x.mms and is returned, while "/../x" gives /x and throws
     * FileNotFoundException.
     */
    private File resolveInCacheDir(String relativePath) throws FileNotFoundException {
        File base = getContext().getCacheDir();
        File file;
        String basePath;
        try {
            basePath = base.getCanonicalPath();
            file = new File(base, relativePath).getCanonicalFile();
        } catch (IOException e) {
            throw new FileNotFoundException("Invalid path: " + relativePath);
        }
        String filePath = file.getPath();
        // The separator in the prefix keeps a sibling such as /c2 from passing as inside /c; the
        // base directory itself is allowed.
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new FileNotFoundException("Invalid path: " + relativePath);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
