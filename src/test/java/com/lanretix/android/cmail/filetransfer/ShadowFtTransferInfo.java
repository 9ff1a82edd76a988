package com.lanretix.android.cmail.filetransfer;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Test-only: a transfer as the engine describes it (id, size, chat peer). */
@Implements(FileTransferInfo.class)
public class ShadowFtTransferInfo {
    private int id;
    private long size;
    private URI peer;

    static FileTransferInfo transfer(int id, long size) {
        FileTransferInfo info = new FileTransferInfo();
        ShadowFtTransferInfo shadow = Shadow.extract(info);
        shadow.id = id;
        shadow.size = size;
        shadow.peer = FtTestEngine.PEER;
        return info;
    }

    @Implementation
    protected int getId() {
        return id;
    }

    @Implementation
    protected long getFileSize() {
        return size;
    }

    @Implementation
    protected URI getPeer() {
        return peer;
    }
}
