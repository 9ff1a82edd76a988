package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.BroadcastActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * A broadcast sent once from the composer, the main screen open behind it, shows its row there (its
 * recipients and text) when the user comes Back from its chat; nothing throws on any thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastRowJobTest {
    @Test
    public void broadcastSentOnceShowsItsRow() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ActivityController<TabNavActivity> main = Robolectric.buildActivity(TabNavActivity.class).setup();
        main.pause().stop();
        SingleChatComposerActivity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(main.get())).setup().get();
        BroadcastJobTest.addRecipient(composer, "+33612345678");
        ChatTestEngine.until(() -> composer.findViewById(R.id.rv_chat_messages) != null);
        BroadcastJobTest.addRecipient(composer, "+33698765432");
        BroadcastJobTest.keyboardUp(composer);
        View form = composer.findViewById(R.id.fl_composer_input_form);
        ((EditText) form.findViewById(R.id.et_chat_input_message)).setText("Picnic Sunday at noon, bring a blanket");
        View send = form.findViewById(R.id.iv_chat_send_button);
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        send.performClick();
        ChatTestEngine.until(() -> shadowOf(composer).peekNextStartedActivity() != null && composer.isFinishing());
        ActivityController<BroadcastActivity> chat = Robolectric.buildActivity(BroadcastActivity.class,
                shadowOf(composer).getNextStartedActivity()).setup();
        chat.get().onBackPressed(); // Back to the main screen
        chat.pause().stop().destroy();
        main.restart().start().resume();

        ChatTestEngine.until(() -> !rows(main.get(), "Picnic Sunday at noon, bring a blanket").isEmpty() || !crashes.isEmpty());
        assertFalse(crashes.toString(), rows(main.get(), "Picnic Sunday at noon, bring a blanket").isEmpty());
        View row = (View) rows(main.get(), "Picnic Sunday at noon, bring a blanket").get(0).getParent();
        assertTrue(row.isShown());
        String recipients = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(recipients, recipients.contains("+33612345678") && recipients.contains("+33698765432"));
        assertEquals(List.of(), crashes);
    }
}
