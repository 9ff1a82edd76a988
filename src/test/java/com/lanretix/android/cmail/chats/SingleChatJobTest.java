package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.IntentCreator;

/**
 * A one-to-one chat opened as the app opens one: the text typed in its input and sent with the
 * send button is handed to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatJobTest {
    @Before
    public void engineStarted() throws Exception {
        ChatTestEngine.start();
    }

    @Test
    public void typedTextIsSentWithTheSendButtonAndTheInputEmpties() throws Exception {
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        Intent intent = IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer);
        SingleChatActivity activity = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText input = activity.findViewById(R.id.et_chat_input_message);
        assertTrue(input.isEnabled());
        input.setText("hello there");
        ShadowLooper.idleMainLooper();
        assertEquals("hello there", input.getText().toString());
        activity.findViewById(R.id.iv_chat_send_button).performClick();
        ChatTestEngine.until(() -> !ChatTestEngine.history().isEmpty());
        assertEquals(List.of("tel:+4915112345678|hello there"), ChatTestEngine.history());
        assertEquals("", input.getText().toString());
    }
}
