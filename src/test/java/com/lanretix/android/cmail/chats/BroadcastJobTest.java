package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.BroadcastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentCreator;

/** A broadcast opened as the app opens one (no IS_XMS extra, no tech known yet). */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobTest {
    @Test
    public void broadcastOpensWithItsInput() throws Exception {
        ChatTestEngine.start();
        URI uri = new URI.Builder().setScheme("sip").setUsername("broadcast-1").setHost("example.org").build();
        Intent intent = IntentCreator.INSTANCE.createBroadcastIntent(RuntimeEnvironment.getApplication(), uri);
        BroadcastActivity broadcast = Robolectric.buildActivity(BroadcastActivity.class, intent).setup().get();
        ChatTestEngine.until(() -> broadcast.findViewById(R.id.et_chat_input_message).isShown());
        assertFalse(broadcast.isFinishing());
        assertTrue(broadcast.findViewById(R.id.et_chat_input_message).isShown());
    }
}
