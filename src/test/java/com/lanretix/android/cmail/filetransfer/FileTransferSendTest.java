package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** Sending a file in a one-to-one chat, as the chat composer starts it (sendFileTransfer). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFtConversationAPI.class)
public class FileTransferSendTest {
    @Test
    public void aPickedFileIsHandedToTheEngineForThePeer() throws Exception {
        FtTestEngine.start();
        File file = FtTestEngine.file("voice.mp3", 5);

        List<String> composerHeard = FtTestEngine.send(file);

        assertEquals("onVisibleChanged true", composerHeard.get(composerHeard.size() - 1));
        assertEquals(List.of("sendFile"), ShadowFtConversationAPI.calls);
        assertEquals(FtTestEngine.PEER.toString(), ShadowFtConversationAPI.sentTo.toString());
        assertEquals(file.getPath(), ShadowFtConversationAPI.sentFile.getFilePath().getPath());
    }
}
