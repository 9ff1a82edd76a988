package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dortatra.wcl.ShadowFtURI;
import com.dortatra.wcl.ShadowFtURIUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** Sending a file in a one-to-one chat, as the chat composer starts it (sendFileTransfer). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFtConversationAPI.class, ShadowFtURI.class, ShadowFtURIUtils.Utils.class,
        ShadowFtURIUtils.Builder.class, ShadowFtURIUtils.Ctx.class})
public class FileTransferSendTest {
    @After
    public void tearDown() throws Exception {
        FtTestEngine.stop();
    }

    @Test
    public void aPickedFileIsHandedToTheEngineForThePeer() throws Exception {
        FtTestEngine.start();
        File file = FtTestEngine.file("voice.mp3", 5);

        List<String> composerHeard = FtTestEngine.send(file);

        assertEquals("onVisibleChanged true", composerHeard.get(composerHeard.size() - 1));
        assertEquals(List.of("sendFile"), ShadowFtConversationAPI.calls);
        assertSame(FtTestEngine.PEER, ShadowFtConversationAPI.sentTo);
        assertEquals(file.getPath(), ShadowFtConversationAPI.sentFile.getFilePath().getPath());
    }
}
