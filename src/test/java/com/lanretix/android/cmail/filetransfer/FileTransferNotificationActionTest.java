package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.dortatra.wcl.ShadowFtConfiguration;
import com.dortatra.wcl.ShadowFtURI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Accepting an incoming transfer, and forgetting interrupted ones, from their notifications (the
 * actions ChatNotificationUtils and FileTransferManager put on them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFtConversationAPI.class, ShadowFtURI.class, ShadowFtConfiguration.class, ShadowFtTransferInfo.class})
public class FileTransferNotificationActionTest {
    @Before
    public void setUp() throws Exception {
        FtTestEngine.start();
        FtTestEngine.provision();
    }

    @After
    public void tearDown() throws Exception {
        FtTestEngine.stop();
    }

    @Test
    public void acceptActionAcceptsTheTransfer() throws Exception {
        FtTestEngine.tap(FtTestEngine.accept(7, 1000));
        assertEquals(List.of("acceptFile 7"), ShadowFtConversationAPI.calls);
    }

    @Test
    public void cancelActionForgetsTheInterruptedTransfers() throws Exception {
        NotificationManager system = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        FileTransferManager.showGroupedNotification(ShadowFtTransferInfo.transfer(5, 1000));
        FtTestEngine.await(() -> shadowOf(system).getAllNotifications().size() == 1);
        assertEquals(1, shadowOf(system).getAllNotifications().size());

        FtTestEngine.tap(new Intent("notification_ft_cancel"));

        assertEquals(0, FileTransferManager.groupedTransfers.size());
        assertEquals(0, shadowOf(system).getAllNotifications().size());
    }
}
