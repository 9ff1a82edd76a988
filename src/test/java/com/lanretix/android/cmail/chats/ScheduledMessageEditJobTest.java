package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager;
import com.lanretix.android.cmail.chats.schedulemessages.ui.EditScheduledMessageActivity;
import com.lanretix.android.cmail.chats.schedulemessages.ui.ScheduledMessagesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import unnamed.ScheduledMessagesLoader;

/** A scheduled message picked in the scheduled messages list is edited: the engine keeps the new text for the same time. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledMessageEditJobTest {
    @Test
    public void editedTextReachesTheEngine() throws Exception {
        ChatTestEngine.start();
        ChatTestEngine.register();
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        Date at = new Date(System.currentTimeMillis() + 3_600_000);
        ScheduledMessagesLoader loader = (ScheduledMessagesLoader) ScheduleMessagesManager.getInstance();
        loader.scheduleMessage(anna, "see you at noon", at, 2);
        ChatTestEngine.until(() -> !loader.messages.isEmpty());
        Activity list = Robolectric.buildActivity(ScheduledMessagesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduledMessagesListActivity.class)).setup().get();
        ChatDetailsJobTest.tapRow(list.getWindow().getDecorView(), "see you at noon");
        ChatTestEngine.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = Robolectric.buildActivity(EditScheduledMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> edit.findViewById(R.id.et_scheduled_message_text) != null);
        ((TextView) edit.findViewById(R.id.et_scheduled_message_text)).setText("see you at one");
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        String kept = anna + "|see you at one|" + at.getTime();
        ChatTestEngine.until(() -> ChatTestEngine.history().contains(kept));
        assertEquals(List.of(kept), ChatTestEngine.history());
    }
}
