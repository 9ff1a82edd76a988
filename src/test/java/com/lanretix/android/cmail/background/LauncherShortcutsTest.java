package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.shortcuts.NewSingleChatShortcutActivity;
import com.lanretix.android.cmail.shortcuts.ui.ShortcutActivity;
import com.lanretix.android.cmail.wizards.StartFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Job: the launcher shortcuts. Once the app has started with chat allowed, the shortcuts module
 * (started with the engine) publishes New chat and New group chat; the launcher's New chat opens
 * the new chat screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherShortcutsTest {
    @Test
    public void theStartPublishesTheChatShortcutsAndNewChatOpensTheNewChatScreen() throws Exception {
        AppHost.userGrants();
        AppHost.startedBefore();
        EngineStandIn.configure("/application/services/chatauth", "1");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StartFlow.awaitScreen(TabNavActivity.class);
        ShortcutManager launcher = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        assertTrue(Background.waitFor(() -> launcher.getDynamicShortcuts().size() == 2, 20000));

        List<String> published = launcher.getDynamicShortcuts().stream()
                .map(shortcut -> shortcut.getId() + " " + shortcut.getShortLabel()).sorted().collect(Collectors.toList());
        assertEquals(List.of("NEW_CHAT New chat", "NEW_GROUP_CHAT New group chat"), published);
        ShortcutInfo newChat = launcher.getDynamicShortcuts().stream()
                .filter(shortcut -> shortcut.getId().equals("NEW_CHAT")).findFirst().get();
        Activity opened = Robolectric.buildActivity(ShortcutActivity.class, newChat.getIntent()).setup().get();
        assertEquals(NewSingleChatShortcutActivity.class.getName(),
                shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }
}
