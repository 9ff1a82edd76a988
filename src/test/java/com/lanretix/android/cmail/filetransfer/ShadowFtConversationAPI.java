package com.lanretix.android.cmail.filetransfer;

import com.dortatra.wcl.FileData;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test-only: records the file transfer calls that the app hands to the engine. */
@Implements(ConversationAPI.class)
public class ShadowFtConversationAPI extends ChatStandIn.Conversation {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void sendFile(ConversationAPI.FileCallback callback, URI uri, FileData data, FileTransferInfo.Tech tech) {
        calls.add("sendFile");
        super.sendFile(callback, uri, data, tech);
    }

    @Implementation
    @Override
    protected void acceptFile(int id, FileStorePath path, ConversationAPI.AcceptResumeCompletionCallback callback) {
        calls.add("acceptFile " + id);
        super.acceptFile(id, path, callback);
    }
}
