package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat list tab shows the conversations the engine's history holds (from unknown numbers: the
 * unknown senders tab), newest first, and a tapped one opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobTest {
    @Test
    public void conversationsAreListedAndOpenTheirChat() throws Exception {
        ChatTestEngine.start();
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(anna, "hello from Anna");
        ChatStandIn.arrive(new URI.Builder().setScheme("tel").setUsername("+4915187654321").build(), "second chat");
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "Unknown senders").isEmpty());
        ((View) rows(main, "Unknown senders").get(0).getParent().getParent().getParent()).performClick();
        ChatTestEngine.until(() -> !rows(main, "hello from Anna").isEmpty() && !rows(main, "second chat").isEmpty());

        View row = (View) rows(main, "hello from Anna").get(0).getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        assertEquals("second chat", ((TextView) list.getChildAt(0).findViewById(R.id.tv_last_message)).getText().toString());
        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(anna, chat.getSerializableExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER"));
    }
}
