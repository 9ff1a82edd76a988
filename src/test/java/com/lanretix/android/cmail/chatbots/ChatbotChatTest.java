package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.chat.ChatbotChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ChatbotUriConverter;
import unnamed.IntentCreator;

/** Chatting with a chatbot: the chat screen that the app opens for a bot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowEngineConversations.class, ShadowEngineMediaType.class,
        ShadowEngineMediaType.ShadowBuilder.class})
public class ChatbotChatTest extends EngineTestBase {
    @Test
    public void typedTextGoesToTheChatbot() throws Exception {
        directoryAnswers("sip:bot@botplatform.example", "Bot");
        URI bot = ChatbotUriConverter.serviceIdToUri("sip:bot@botplatform.example");
        ChatbotChatActivity chat = Robolectric.buildActivity(ChatbotChatActivity.class,
                IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                        bot, null, null, 0, null)).setup().get();
        ShadowLooper.idleMainLooper();

        ((EditText) chat.findViewById(R.id.et_chat_input_message)).setText("hello bot");
        chat.findViewById(R.id.iv_chat_send_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ShadowEngineConversations.sent.size());
        assertEquals(bot, ShadowEngineConversations.sent.get(0)[0]);
        assertEquals("hello bot", ShadowEngineConversations.sent.get(0)[1]);
    }
}
