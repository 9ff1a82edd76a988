/*
 * Derives local names and locations for files addressed by URL. filename prefers the path's temp
 * filename; otherwise it takes the last segment of the URL's path component and percent-escapes
 * reserved characters. fullpath delegates to FileStore.privatePath. A null path, a malformed URL
 * or a URL path with no usable last segment yields an empty string.
 */
package com.dortatra.wcl.sdk.filestore.http;

import android.text.TextUtils;

import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.sdk.filestore.IFileStore;

import java.net.MalformedURLException;
import java.net.URL;

public class FileStoreHTTP implements IFileStore {
    /**
     * Each of these characters is written as '%' followed by its uppercase hex code; every other
     * character is copied as is.
     */
    private static final String mInvalidFSChars = "~:?#[]@!$&'()*+,;=";

    private String encodeURL(String src) {
        StringBuilder dst = new StringBuilder();
        for (int i = 0; i < src.length(); ++i) {
            char c = src.charAt(i);
            if (mInvalidFSChars.indexOf(c) != -1) {
                dst.append('%');
                // No padding is added. All listed characters are ASCII at or above 0x21, so each
                // gets two digits: '?' becomes "%3F" and '[' becomes "%5B".
                dst.append(Integer.toHexString(c).toUpperCase());
            } else {
                dst.append(c);
            }
        }
        return dst.toString();
    }

    @Override
    public String filename(FileStorePath path) {
        String filename = null;

        if (path == null)
            filename = new String();
        else if (!TextUtils.isEmpty(path.getTempFilename()))
            filename = path.getTempFilename();
        else {
            URL url = null;
            try {
                url = new URL(path.getPath());
                String path2 = url.getPath();
                int lastSlash = path2.lastIndexOf('/');
                if (lastSlash == -1 || lastSlash == path2.length() - 1)
                    filename = new String();
                else
                    filename = encodeURL(path2.substring(lastSlash + 1));
            } catch (MalformedURLException e) {
                filename = new String();
            }
        }

        return filename;
    }

    @Override
    public String fullpath(FileStorePath path) {
        String filename = null;

        if (path == null)
            filename = new String();
        else
            filename = FileStore.privatePath(path);

        return filename;
    }
}
