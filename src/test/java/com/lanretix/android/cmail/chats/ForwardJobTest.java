package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

import unnamed.ChatUtils;
import unnamed.IntentCreator;
import unnamed.SingleChatFragment;

/**
 * A message forwarded from a chat goes through the share screen to the chat picked there, as a text
 * shared from another app does.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobTest {
    @Test
    public void forwardedMessageIsSentToThePickedChat() throws Exception {
        ChatTestEngine.start();
        ChatUtils.setFilterUnknownSender(false); // the user's choice in the settings
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(new URI.Builder().setScheme("tel").setUsername("+4915187654321").build(), "hi from Bob");
        ChatStandIn.arrive(anna, "meet at noon");

        // A text shared from another app: the external intent screen opens the share screen with it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this")
                .setClass(RuntimeEnvironment.getApplication(), ExternalIntentReceiverActivity.class);
        Activity receiver = Robolectric.buildActivity(ExternalIntentReceiverActivity.class, send).setup().get();
        SingleChatActivity picked = ChatTestEngine.pickRecentChat(Robolectric.buildActivity(ShareWithActionActivity.class,
                shadowOf(receiver).getNextStartedActivity()).setup().get(), "hi from Bob");
        EditText shared = picked.findViewById(R.id.et_chat_input_message);
        ChatTestEngine.until(() -> shared.getText().toString().equals("look at this"));
        picked.findViewById(R.id.iv_chat_send_button).performClick();
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 3);
        assertEquals("tel:+4915187654321|look at this", ChatTestEngine.history().get(2));

        // A message forwarded from a chat.
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), anna)).setup().get();
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[meet at noon]"));
        MessageActionsJobTest.longPress(chat).performIdentifierAction(R.id.action_forward, 0);
        ShareWithActionActivity share = Robolectric.buildActivity(ShareWithActionActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        SingleChatActivity bob = ChatTestEngine.pickRecentChat(share, "look at this");
        EditText input = bob.findViewById(R.id.et_chat_input_message);
        ChatTestEngine.until(() -> input.getText().toString().equals("meet at noon"));
        assertEquals("meet at noon", input.getText().toString());
        bob.findViewById(R.id.iv_chat_send_button).performClick();
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 4);
        assertEquals("tel:+4915187654321|meet at noon", ChatTestEngine.history().get(3));
    }

    @Test
    public void severalSelectedMessagesAreForwardedTogether() throws Exception {
        ChatTestEngine.start();
        ChatUtils.setFilterUnknownSender(false); // the user's choice in the settings
        URI carla = new URI.Builder().setScheme("tel").setUsername("+4915122223333").build();
        ChatStandIn.arrive(new URI.Builder().setScheme("tel").setUsername("+4915144445555").build(), "hello from Dan");
        ChatStandIn.arrive(carla, "the gate code is 4711");
        ChatStandIn.arrive(carla, "call me after six");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), carla)).setup().get();
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[call me after six]"));

        // The last message is long-pressed; a tap on the other one adds it to the selection.
        Menu actions = MessageActionsJobTest.longPress(chat);
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        View balloon = null;
        for (int row = 0; row < list.getChildCount(); row++) {
            StringBuilder texts = new StringBuilder();
            IncomingMessageJobTest.texts(list.getChildAt(row), texts);
            if (texts.toString().contains("[the gate code is 4711]")) {
                balloon = ((ViewGroup) list.getChildAt(row)).getChildAt(0);
            }
        }
        int[] at = new int[2];
        balloon.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        balloon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 5, 0));
        balloon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 5, 0));
        SingleChatFragment fragment = (SingleChatFragment) chat.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ChatTestEngine.until(() -> "2 selected".equals(String.valueOf(fragment.toolbar.actionMode.getTitle())));
        assertEquals("2 selected", String.valueOf(fragment.toolbar.actionMode.getTitle()));
        actions.performIdentifierAction(R.id.action_forward, 0);
        ShareWithActionActivity share = Robolectric.buildActivity(ShareWithActionActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        // Both messages reach the chat picked on the share screen.
        SingleChatActivity dan = ChatTestEngine.pickRecentChat(share, "hello from Dan");
        EditText input = dan.findViewById(R.id.et_chat_input_message);
        ChatTestEngine.until(() -> input.getText().length() > 0);
        assertEquals("call me after six\nthe gate code is 4711", input.getText().toString());
        dan.findViewById(R.id.iv_chat_send_button).performClick();
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 4);
        assertEquals("tel:+4915144445555|call me after six\nthe gate code is 4711", ChatTestEngine.history().get(3));
    }
}
