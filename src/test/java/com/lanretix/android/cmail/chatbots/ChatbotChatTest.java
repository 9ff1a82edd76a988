package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.chat.ChatbotChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ChatbotUriConverter;
import unnamed.IntentCreator;

/** Chatting with a chatbot: the chat screen that the app opens for a bot. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotChatTest extends EngineTestBase {
    @Override
    protected void serve() {
        // The operator's provisioning: chat with its one-to-one size limit, chat capability taken
        // as always on.
        EngineStandIn.configure("/application/services/chatauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        EngineStandIn.configure("/application/im/maxsize1to1", 1000);
    }

    @Test
    public void typedTextGoesToTheChatbot() throws Exception {
        profile("sip:bot@botplatform.example", "Bot", "A bot");
        URI bot = ChatbotUriConverter.serviceIdToUri("sip:bot@botplatform.example");
        ChatbotChatActivity chat = Robolectric.buildActivity(ChatbotChatActivity.class,
                IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                        bot, null, null, 0, null)).setup().get();
        // The chat asks the bot information server for the bot, and takes input once it knows it.
        EditText input = chat.findViewById(R.id.et_chat_input_message);
        waitFor(input::isEnabled);
        assertTrue(input.isEnabled());
        assertNull(ShadowDialog.getLatestDialog()); // its information came: no error shown
        input.setText("hello bot");
        tap(chat.findViewById(R.id.iv_chat_send_button));
        ShadowLooper.idleMainLooper();

        // What the engine keeps of the send: the one message, to the bot.
        assertEquals(1, ChatStandIn.HISTORY.size());
        assertEquals(bot, ChatStandIn.HISTORY.get(0).getURI());
        assertEquals("hello bot", ChatStandIn.HISTORY.get(0).getData().getContent());
    }

    @Test
    public void chatbotWhoseProfileLeavesOutFeaturedTakesTypedText() throws Exception {
        // The bot's full information (UP 2.4) carries external properties without a "featured" flag.
        profiles.put("sip:bot@botplatform.example", "{\"botinfo\":{\"version\":\"3\",\"pcc\":{\"pcc-type\":\"Org\",\"org-details\":{"
                + "\"org-name\":[{\"org-name-type\":\"OfficialName\",\"display-name\":\"Bot\"}],"
                + "\"org-description\":\"A bot\",\"external-properties\":{\"shortMessage\":\"Ask me\",\"new\":true},"
                + "\"comm-addr\":{\"uri-entry\":[{\"addr-uri-type\":\"SIPURI\","
                + "\"addr-uri\":\"sip:bot@botplatform.example\",\"label\":\"ServiceID\"}]}}}}}");
        URI bot = ChatbotUriConverter.serviceIdToUri("sip:bot@botplatform.example");
        ChatbotChatActivity chat = Robolectric.buildActivity(ChatbotChatActivity.class,
                IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                        bot, null, null, 0, null)).setup().get();
        EditText input = chat.findViewById(R.id.et_chat_input_message);
        waitFor(input::isEnabled);
        assertNull(ShadowDialog.getLatestDialog());
        input.setText("hello bot");
        tap(chat.findViewById(R.id.iv_chat_send_button));
        ShadowLooper.idleMainLooper();

        assertEquals(1, ChatStandIn.HISTORY.size());
        assertEquals(bot, ChatStandIn.HISTORY.get(0).getURI());
        assertEquals("hello bot", ChatStandIn.HISTORY.get(0).getData().getContent());
    }

    @Test
    public void tappedSuggestedReplyOfTheBotsMessageGoesToTheChatbot() throws Exception {
        profile("sip:bot@botplatform.example", "Bot", "A bot");
        URI bot = ChatbotUriConverter.serviceIdToUri("sip:bot@botplatform.example");
        ChatbotChatActivity chat = Robolectric.buildActivity(ChatbotChatActivity.class,
                IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                        bot, null, null, 0, null)).setup().visible().get();
        // The chat knows the bot and has loaded its (empty) history: the bot's header and the row of chips; the
        // header's avatar, drawn on a worker thread, is shown (the header takes its full height with it).
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        waitFor(() -> chat.findViewById(R.id.et_chat_input_message).isEnabled() && list.getAdapter().getItemCount() == 2
                && ((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(2)).getDrawable() != null);
        ChatStandIn.arriveFromBot(bot, "Pick a size", "{\"suggestions\":[{\"reply\":{\"displayText\":\"Large\","
                + "\"postback\":{\"data\":\"size_large\"}}},{\"reply\":{\"displayText\":\"Small\",\"postback\":{\"data\":\"size_small\"}}}]}");
        // The user scrolls down to the bot's message and its chips.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(chat, "Small");
        });
        assertTrue(shows(chat, "Pick a size"));
        assertTrue(shows(chat, "Large"));

        tap(shown(chat.getWindow().getDecorView(), "Small"));
        waitFor(() -> !ChatStandIn.HISTORY.isEmpty());
        // The reply goes to the bot as a suggestion response: the chip's text and postback data.
        assertEquals(1, ChatStandIn.HISTORY.size());
        ChatMessage reply = ChatStandIn.HISTORY.get(0).getData();
        assertEquals(bot, ChatStandIn.HISTORY.get(0).getURI());
        assertEquals("application/vnd.gsma.botsuggestion.response.v1.0+json", reply.getContenttype().toString());
        assertEquals("{\"response\":{\"reply\":{\"displayText\":\"Small\",\"postback\":{\"data\":\"size_small\"}}}}",
                reply.getContent());
    }
}
