package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.badge;
import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static com.lanretix.android.cmail.chats.IncomingMessageJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChatUtils;
import unnamed.IntentCreator;

/**
 * A chat opened from its row in the chat list is read: what it shows, and what arrives while it is
 * open, is marked displayed. Back on the list its badge is gone while another chat's stays, and
 * reopened it shows no unread separator. A file is marked as a file: another chat's message of the
 * same id stays unread.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReadJobTest {
    @Test
    public void readChatLosesItsBadge() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        URI mia = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI olu = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        ChatStandIn.arrive(mia, "Mia: lunch?");
        ChatStandIn.arrive(mia, "Mia: at noon");
        ChatStandIn.arrive(olu, "Olu: call me");
        ChatUtils.setFilterUnknownSender(false);
        ActivityController<TabNavActivity> home = Robolectric.buildActivity(TabNavActivity.class).setup();
        TabNavActivity main = home.get();
        ChatTestEngine.until(() -> !rows(main, "Mia: at noon").isEmpty() && !rows(main, "Olu: call me").isEmpty());
        assertTrue(badge(main, "Mia: at noon").isShown());

        ((View) rows(main, "Mia: at noon").get(0).getParent()).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        home.pause().stop();
        ActivityController<SingleChatActivity> chat = Robolectric.buildActivity(SingleChatActivity.class, open).setup();
        ChatTestEngine.until(() -> shown(chat.get()).contains("[Mia: at noon]"));
        assertTrue(shown(chat.get()).contains("[Unread messages][Mia: lunch?]"));
        ChatStandIn.arrive(mia, "Mia: ok?");
        ChatTestEngine.until(() -> shown(chat.get()).contains("[Mia: ok?]"));
        chat.pause().stop().destroy();
        home.restart().start().resume();
        ChatTestEngine.until(() -> !rows(main, "Mia: ok?").isEmpty() && !badge(main, "Mia: ok?").isShown());
        assertFalse(badge(main, "Mia: ok?").isShown());
        assertTrue(badge(main, "Olu: call me").isShown());

        SingleChatActivity again = Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();
        ChatTestEngine.until(() -> shown(again).contains("[Mia: ok?]"));
        assertFalse(shown(again).contains("[Unread messages]"));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void fileShownIsMarkedDisplayedAsAFile() throws Exception {
        ChatTestEngine.start();
        URI mia = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI olu = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        ChatMessage fromOlu = ChatStandIn.arrive(olu, "Olu: call me");
        FileTransferInfo.Builder offer = new FileTransferInfo.Builder();
        offer.setPeer(mia);
        offer.setFilePath(new FileStorePath("/sdcard/Download/menu.pdf"));
        offer.setFileType(new MediaType("application/pdf"));
        offer.setFileSize(2048);
        FileTransferInfo menu = FileTransferStandIn.arrive(offer);
        assertEquals(fromOlu.getId(), menu.getId());
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), mia)).setup().get();
        ChatTestEngine.until(() -> shown(chat).contains("[menu.pdf]") && menu.isDisplayed());
        assertTrue(menu.isDisplayed());
        assertFalse(fromOlu.getDisplayed());
    }
}
