package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChatUtils;
import unnamed.IntentCreator;

/** A message forwarded from a chat goes through the share screen to the chat picked there. */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobTest {
    @Test
    public void forwardedMessageIsSentToThePickedChat() throws Exception {
        ChatTestEngine.start();
        ChatUtils.setFilterUnknownSender(false); // the user's choice in the settings
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(new URI.Builder().setScheme("tel").setUsername("+4915187654321").build(), "hi from Bob");
        ChatStandIn.arrive(anna, "meet at noon");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), anna)).setup().get();
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[meet at noon]"));
        MessageActionsJobTest.longPress(chat).performIdentifierAction(R.id.action_forward, 0);
        ShareWithActionActivity share = Robolectric.buildActivity(ShareWithActionActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        SingleChatActivity bob = ChatTestEngine.pickRecentChat(share, "hi from Bob");
        EditText input = bob.findViewById(R.id.et_chat_input_message);
        ChatTestEngine.until(() -> input.getText().toString().equals("meet at noon"));
        assertEquals("meet at noon", input.getText().toString());
        bob.findViewById(R.id.iv_chat_send_button).performClick();
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 3);
        assertEquals("tel:+4915187654321|meet at noon", ChatTestEngine.history().get(2));
    }
}
