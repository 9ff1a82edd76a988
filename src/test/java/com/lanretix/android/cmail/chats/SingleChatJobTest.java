package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;

import unnamed.IntentCreator;
import unnamed.PreferencesManager;
import unnamed.SingleChatFragment;

/**
 * A one-to-one chat opened as the app opens one: a text sent from it, and one scheduled for later,
 * are handed to the engine; it closes once turned into a group chat. One test: a second
 * WmcApplication in the same sandbox meets the first one's engine statics (looper thread).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ChatTestEngine.ShadowPeerAPI.class, ChatTestEngine.ShadowSessionAPI.class,
        ChatTestEngine.ShadowSIMManagerAPI.class, ChatTestEngine.ShadowConversationAPI.class,
        ChatTestEngine.ShadowMediaTypeBuilder.class, ChatTestEngine.ShadowCOMLib.class,
        ShadowURI.class, ShadowURI.ShadowURIBuilder.class, ShadowURIUtils.class, ShadowURIUtils.ShadowCOMLibURICtx.class})
public class SingleChatJobTest {
    @Before
    public void engineStarted() throws Exception {
        ChatTestEngine.start();
        // The user chose to send as SMS when the chat service is lost (no RCS provisioning here).
        PreferencesManager.getInstance(false).putInt("switch_sms_service_lost_option", 1);
    }

    @Test
    public void openedChatSendsNowSchedulesForLaterAndClosesAsGroupChat() {
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        Intent intent = IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer);
        SingleChatActivity activity = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        SingleChatFragment chat = (SingleChatFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(peer, chat.chatUri);
        assertNotNull(activity.findViewById(R.id.et_chat_input_message));
        // Without RCS provisioning the chat goes over SMS (tech 1); the user chose to send then.
        assertEquals(1, chat.currentTech.type);

        // What the input form hands on when send is pressed (SendMessageListener).
        chat.sendMessage("hello", -1, false, new ArrayList<>());
        // What the chat does with the date picked in the schedule dialog, for a chat (RCS) message.
        chat.scheduleMessage("later", new Date(4_000_000_000_000L), 2);
        ShadowLooper.idleMainLooper();
        assertEquals("[sms:+4915112345678|hello, tel:+4915112345678|later|4000000000000]",
                ChatTestEngine.ShadowConversationAPI.sent.toString());

        // The chat closes itself only when the group chat it was turned into comes back.
        Intent group = new Intent().putExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI", "group");
        activity.onActivityResult(22, Activity.RESULT_OK, group);
        activity.onActivityResult(21, Activity.RESULT_OK, new Intent());
        assertFalse(activity.isFinishing());
        activity.onActivityResult(21, Activity.RESULT_OK, group);
        assertTrue(activity.isFinishing());
    }
}
