package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.lanretix.android.cmail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatUtils;

/**
 * The size limits that transfers rest on (provisioned: at most 12 KB, a warning over 10 KB on
 * mobile data). One test: the app's statics outlive a test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFtConversationAPI.class)
public class FileTransferRulesTest {
    @Test
    public void filesOverTheLimitsAreNeitherSentNorAcceptedAtOnce() throws Exception {
        EngineStandIn.configure("/application/im/maxsizefiletr", 12);
        FtTestEngine.start();
        ChatUtils.setFilterUnknownSender(false);

        // Too big to send: the chat tells the user so, and the user leaves the chat.
        ActivityController<?> chat = FtTestEngine.send(FtTestEngine.file("big.mp3", 13 * 1024));
        ArrayList<View> alert = new ArrayList<>();
        FtTestEngine.await(() -> {
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(alert,
                        RuntimeEnvironment.getApplication().getString(R.string.chat_file_transfer_send_max_size_alert, "12.00 KB"), View.FIND_VIEWS_WITH_TEXT);
            }
            return !alert.isEmpty();
        });
        chat.pause().stop().destroy();

        // Over the warning size on mobile data: the chat opens to ask first.
        FileTransferInfo big = FtTestEngine.offer("/sdcard/big.jpg", "image/jpeg", 11 * 1024);
        FtTestEngine.tap(FtTestEngine.notificationOf(big), "Accept");
        FtTestEngine.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(big.getId(), opened.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FILE_TRANSFER_ID", -1));
        assertTrue(opened.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_WARNING_SIZE_DIALOG", false));

        // Too big to accept, on Wi-Fi (no warning to ask): the accept action only dismisses the offer.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FileTransferInfo huge = FtTestEngine.offer("/sdcard/huge.jpg", "image/jpeg", 16 * 1024);
        FtTestEngine.tap(FtTestEngine.notificationOf(huge), "Accept");
        FtTestEngine.await(() -> FtTestEngine.offering(huge) == null);
        // Nothing was sent, nor accepted.
        assertEquals(List.of(), ShadowFtConversationAPI.calls);
    }
}
