/*
 * Mutable holder of three directory path strings, each null until its setter runs; FileStore
 * builds its private and temp file locations under the private and temp values.
 */
package com.dortatra.wcl.sdk.filestore;

public class FileStoreCommonPaths
{

    /**
     * Stored exactly as given, with no check that the directories exist.
     */
    private String mPrivateFilesPath;
    private String mReceivedFilesPath;
    private String mTempFilesPath;

    public FileStoreCommonPaths()
    {
    }

    public String getPrivateFilesPath()
    {
        return mPrivateFilesPath;
    }

    public String getReceivedFilesPath()
    {
        return mReceivedFilesPath;
    }

    public String getTempFilesPath()
    {
        return mTempFilesPath;
    }

    public void setPrivateFilesPath(String _Path)
    {
        mPrivateFilesPath = _Path;
    }

    public void setReceivedFilesPath(String _Path)
    {
        mReceivedFilesPath = _Path;
    }

    public void setTempFilesPath(String _Path)
    {
        mTempFilesPath = _Path;
    }
}
