package com.dortatra.wcl;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

public class FileData
{
    public FileData()
    {
        // -1 marks a size not yet known, so a real size of 0 can be told apart.
        mFileSize = -1;
        mThumbSize = -1;
    }

    public String getExtraData()
    {
        return mExtraData;
    }

    public MediaType getFileMediaType()
    {
        return mFileMediaType;
    }

    public FileStorePath getFilePath()
    {
        return mFilePath;
    }

    /**
     * Returns -1 until setFileSize is called; the int limits sizes to about 2 GiB.
     */
    public int getFileSize()
    {
        return mFileSize;
    }

    public String getOpaqueTag()
    {
        return mOpaqueTag;
    }

    public MediaType getThumbMediaType()
    {
        return mThumbMediaType;
    }

    public FileStorePath getThumbPath()
    {
        return mThumbPath;
    }

    /**
     * Returns -1 until setThumbSize is called.
     */
    public int getThumbSize()
    {
        return mThumbSize;
    }

    public boolean isHidden()
    {
        return mHidden;
    }

    public void setExtraData(String data)
    {
        mExtraData = data;
    }

    public void setFileMediaType(MediaType type)
    {
        mFileMediaType = type;
    }

    public void setFilePath(FileStorePath path)
    {
        mFilePath = path;
    }

    public void setFileSize(int size)
    {
        mFileSize = size;
    }

    public void setHidden(boolean value)
    {
        mHidden = value;
    }

    public void setOpaqueTag(String tag)
    {
        mOpaqueTag = tag;
    }

    public void setThumbMediaType(MediaType type)
    {
        mThumbMediaType = type;
    }

    public void setThumbPath(FileStorePath path)
    {
        mThumbPath = path;
    }

    public void setThumbSize(int size)
    {
        mThumbSize = size;
    }

    private String mExtraData;
    private MediaType mFileMediaType;
    private FileStorePath mFilePath;
    private int mFileSize;
    private boolean mHidden;
    private String mOpaqueTag;
    private MediaType mThumbMediaType;
    private FileStorePath mThumbPath;
    private int mThumbSize;
}
