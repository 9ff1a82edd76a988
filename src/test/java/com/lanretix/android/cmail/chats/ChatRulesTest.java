package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatUtils;
import unnamed.IntentCreator;
import unnamed.TextMessageSetupListener;

/** The rules the one-to-one chat rests on: the intent that opens it and the send's text check. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private static final String EXTRA = "com.lanretix.android.cmail.intent.extra.";
    private final Context app = RuntimeEnvironment.getApplication();
    private final URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();

    @Test
    public void simSlotGoesWithContentOnlyWhileAutoSendAlwaysGoes() {
        Intent blank = IntentCreator.INSTANCE.createSingleChatIntent(app, peer, 0, null, true, "", 1, true, null, null);
        assertFalse(blank.hasExtra(EXTRA + "SIM_SLOT"));
        assertTrue(blank.getBooleanExtra(EXTRA + "CHAT_SEND_MESSAGE", false));
        Intent text = IntentCreator.INSTANCE.createSingleChatIntent(app, peer, "hi", true, false);
        assertEquals(-1, text.getIntExtra(EXTRA + "SIM_SLOT", 5));
        assertEquals("hi", text.getCharSequenceExtra(EXTRA + "CHAT_MESSAGE").toString());
    }

    @Test
    public void chatOpenedWithoutXmsCarriesNoXmsFlag() {
        Intent intent = IntentCreator.INSTANCE.createChatIntentWithoutXms(app, peer);
        assertFalse(intent.hasExtra(EXTRA + "IS_XMS"));
        assertEquals(peer, intent.getSerializableExtra(EXTRA + "PHONE_NUMBER"));
    }

    @Test
    public void blankTextIsNeitherPreparedNorCancelled() {
        List<String> heard = new ArrayList<>();
        ChatUtils.sendTextMessage(peer, "", false, new MediaType(), -1, new TextMessageSetupListener() {
            @Override public void onTextMessageSetupCanceled() { heard.add("canceled"); }
            @Override public void onTextMessageReady(URI uri, String text, MediaType type, int slot) { heard.add(text); }
        });
        assertTrue(heard.isEmpty());
    }
}
