package com.dortatra.wcl.sdk.filestore;

import com.dortatra.wcl.sdk.filestore.asset.FileStoreAsset;
import com.dortatra.wcl.sdk.filestore.filesystem.FileStoreFS;
import com.dortatra.wcl.sdk.filestore.http.FileStoreHTTP;
import com.dortatra.wcl.sdk.utils.MD5;

import java.io.File;
import java.util.HashMap;

/**
 * Multi-backend storage system with support for local file system, http, https and asset protocols
 */
public class FileStore
{

    /**
     * Keyed by lower-case schema name; schema() only returns keys present here, falling back to
     * "file".
     */
    private static HashMap<String, IFileStore> FILESTORE_MAP;
    private static final String SCHEMA_FILE = "file";

    private static FileStoreCommonPaths sCommonPaths;

    static
    {
        // Runs on class load, so the backend map exists before any static method is called.
        staticInit();
    }

    /**
     * Get the filename.<br>
     *
     * @param p_path file path object including schema containing a path like "file:///xx" or "http://xx"
     * @return the filename or null
     */
    public static String filename(FileStorePath p_path)
    {
        // A null path yields null rather than an exception; a path with an unknown schema still
        // resolves to the "file" backend.
        if (p_path != null) {
            return instance(p_path).filename(p_path);
        }
        return null;
    }

    /**
     * Get the resource full path.
     *
     * @param p_path a path including schema containing either a file path like "file:///xx" or an http url
     * @return a full path(schema included) for an local resource or an url or null
     */
    public static String fullpath(FileStorePath p_path)
    {
        if (p_path != null) {
            return instance(p_path).fullpath(p_path);
        }
        return null;
    }

    /**
     * Get the paths commonly used
     *
     * @return the common paths
    */
    public static FileStoreCommonPaths getCommonPaths()
    {
        return sCommonPaths;
    }

    /**
     * Get an instance of a resource.<br>
     *
     * @param p_path a path including schema containing either a file path like "file:///xx" or an http url
     * @return a resource
     */
    private static IFileStore instance(FileStorePath p_path)
    {
        // schema() never returns a key missing from the map, so this throw is reached only if the
        // map is changed after init.
        IFileStore fs = FILESTORE_MAP.get(schema(p_path));
        if (null == fs) {
            throw new UnsupportedOperationException("Not implemented");
        }
        return fs;
    }

    /**
     * Get the private path of this file in the private directory
     */
    public static String privatePath(FileStorePath p_path)
    {
        if (p_path == null) {
            return null;
        }
        // Requires setCommonPaths to have been called first; otherwise the private files path is
        // null and the file is placed relative to the working directory.
        File f = new File(sCommonPaths.getPrivateFilesPath(), schema(p_path));
        // The hash is taken over the path without metadata, so paths differing only in metadata
        // map to the same private file; the filename suffix keeps the extension visible.
        f = new File(f, MD5.hash(p_path.str(false)) + "-" + filename(p_path));
        return f.getAbsolutePath();
    }

    /**
     * Get the schema of a resource path string.<br>
     *
     * @param p_path a path including schema
     * @return the schema of the path, or null
     */
    public static String schema(FileStorePath p_path)
    {
        String path;

        if (p_path == null) {
            return null;
        }

        path = p_path.getPath();

        if (path != null) {
            // Requires a non-empty prefix before ':', so a leading ':' or a missing colon falls
            // back to "file".
            int index = path.indexOf(':');
            if (index > 0) {
                // Lower-cased so "HTTP:" and "http:" select the same backend.
                String schema = path.substring(0, index).toLowerCase();
                if (FILESTORE_MAP.containsKey(schema)) {
                    return schema;
                }
            }
        }

        // no explicit schema. Return the default one.
        return SCHEMA_FILE;
    }

    public static void setCommonPaths(FileStoreCommonPaths paths)
    {
        sCommonPaths = paths;
    }

    private static void staticInit()
    {
        FILESTORE_MAP = new HashMap<String, IFileStore>();

        // the default one
        FILESTORE_MAP.put(SCHEMA_FILE, new FileStoreFS());
        FILESTORE_MAP.put(new String("asset"), new FileStoreAsset());
        FILESTORE_MAP.put(new String("http"), new FileStoreHTTP());
        // http and https share one backend class, but each gets its own instance.
        FILESTORE_MAP.put(new String("https"), new FileStoreHTTP());
     }

    /**
     * Get the temporary file location path
     *
     * @return the temporary file path
     */
    public static String tempPath(FileStorePath p_path)
    {
        if (p_path == null) {
            return null;
        }
        // Same layout as privatePath, under the temp directory: <temp>/<schema>/<hash>-<filename>.
        File f = new File(sCommonPaths.getTempFilesPath(), schema(p_path));
        f = new File(f, MD5.hash(p_path.str(false)) + "-" + filename(p_path));
        return f.getAbsolutePath();
    }
}
