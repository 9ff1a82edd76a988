package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.ChatUtils;

/** A text shared from another app goes to the chat picked in the share screen and is sent from there. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    @Test
    public void sharedTextIsSentToThePickedChat() throws Exception {
        ChatTestEngine.start();
        ChatUtils.setFilterUnknownSender(false); // the user's choice in the settings
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(anna, "hello from Anna");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this")
                .setClass(RuntimeEnvironment.getApplication(), ExternalIntentReceiverActivity.class);
        ExternalIntentReceiverActivity receiver = Robolectric.buildActivity(ExternalIntentReceiverActivity.class, send).setup().get();
        ShareWithActionActivity share = Robolectric.buildActivity(ShareWithActionActivity.class,
                shadowOf(receiver).getNextStartedActivity()).setup().get();

        SingleChatActivity chat = ChatTestEngine.pickRecentChat(share, "hello from Anna");
        EditText input = chat.findViewById(R.id.et_chat_input_message);
        ChatTestEngine.until(() -> input.getText().toString().equals("look at this"));
        assertEquals("look at this", input.getText().toString());
        chat.findViewById(R.id.iv_chat_send_button).performClick();
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 2);
        assertEquals(List.of("tel:+4915112345678|hello from Anna", "tel:+4915112345678|look at this"), ChatTestEngine.history());
    }
}
