package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

import java.util.ArrayList;
import java.util.Date;

/**
 * @ingroup    grp_filetransfer
 */
public class FileTransferBundle extends Native
{
    /**
     * Wraps an existing native object at ptr instead of creating a new one.
     */
    public FileTransferBundle(long ptr)
    {
        super(ptr);
    }

    public FileTransferBundle()
    {
        // Leaves creation of the native object to Native, which relies on jniCtor.
        super();
    }

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long ptr);

    public native int getAccId();
    public native int getCount();
    public native FileTransferInfo.DispositionState getDispositionState();
    public native ArrayList<FileTransferInfo> getFileTransferInfos();
    public native Date getHistoryTimestamp();
    public native int getId();
    public native String getNetworkId();
    public native URI getPeer();
    public native FileTransferInfo.State getState();
    public native Date getTimestamp();
    /**
     * Sizes are long here, unlike the int sizes in FileData.
     */
    public native long getTotalSize();
    public native long getTransferredSize();
    public native boolean isDisplayed();
    public native boolean isIncoming();
}
