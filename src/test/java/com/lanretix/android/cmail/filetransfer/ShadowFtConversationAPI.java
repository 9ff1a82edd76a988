package com.lanretix.android.cmail.filetransfer;

import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test-only stand-in for the engine's file transfer calls: records what the app hands over and,
 * for a send, answers with the new transfer as the engine does.
 */
@Implements(ConversationAPI.class)
public class ShadowFtConversationAPI {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static FileData sentFile;
    public static URI sentTo;

    @Implementation
    protected void sendFile(ConversationAPI.FileCallback callback, URI uri, FileData data, FileTransferInfo.Tech tech) {
        calls.add("sendFile");
        sentTo = uri;
        sentFile = data;
        // The engine answers from its own thread, once the caller waits for it.
        new Thread(() -> callback.onFile(new FileTransferInfo())).start();
    }

    @Implementation
    protected void acceptFile(int id, FileStorePath path, ConversationAPI.AcceptResumeCompletionCallback callback) {
        calls.add("acceptFile " + id);
    }
}
