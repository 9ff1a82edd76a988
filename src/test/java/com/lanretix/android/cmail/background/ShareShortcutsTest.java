package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutManager;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.wizards.StartFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Job: the share shortcuts. The conversations that arrive are published as launcher share
 * shortcuts (each avatar asks the engine for the peer's presence), and a later arrival builds them
 * again. Its own class: the shortcuts module keeps what it built for the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareShortcutsTest {
    @Test
    public void arrivedConversationsArePublishedAsShareShortcutsAndALaterArrivalRebuildsThem() throws Exception {
        AppHost.userGrants();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        AppHost.startedBefore();
        EngineStandIn.configure("/application/services/chatauth", "1");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StartFlow.awaitScreen(TabNavActivity.class);
        ShortcutManager launcher = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        assertTrue(Background.waitFor(() -> launcher.getDynamicShortcuts().size() == 2, 20000)); // New chat, New group chat

        ChatStandIn.arrive(new URI.Builder().setScheme("tel").setUsername("+4915187654321").build(), "hi from Bob");
        ChatStandIn.arrive(new URI.Builder().setScheme("tel").setUsername("+4915112345678").build(), "hi from Anna");
        assertTrue(Background.waitFor(() -> launcher.getDynamicShortcuts().size() == 4, 20000));
        ChatStandIn.arrive(new URI.Builder().setScheme("tel").setUsername("+4917612345678").build(), "hi from Carl");
        assertTrue(Background.waitFor(() -> launcher.getDynamicShortcuts().size() == 5, 20000));

        String notRcs = " (doesn't use chat features yet)";
        assertEquals(List.of("NEW_CHAT New chat", "NEW_GROUP_CHAT New group chat",
                "SHARE_SHORTCUT_tel:+4915112345678#1 +4915112345678" + notRcs,
                "SHARE_SHORTCUT_tel:+4915187654321#1 +4915187654321" + notRcs,
                "SHARE_SHORTCUT_tel:+4917612345678#1 +4917612345678" + notRcs),
                launcher.getDynamicShortcuts().stream().map(shortcut -> shortcut.getId() + " " + shortcut.getShortLabel())
                        .sorted().collect(Collectors.toList()));
        assertEquals(List.of(), crashes);
    }
}
