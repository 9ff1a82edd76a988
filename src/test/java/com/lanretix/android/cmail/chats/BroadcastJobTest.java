package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.BroadcastActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * A text typed in the new chat composer for two numbers goes out as a broadcast to both; the
 * composer then opens the broadcast's chat, which shows the text.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobTest {
    static void addRecipient(SingleChatComposerActivity composer, String number) {
        EditText to = composer.findViewById(R.id.composer_chip_input);
        to.setText(number);
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The device's keyboard, up while the user types, covers the lower half of the window. */
    static void keyboardUp(Activity screen) {
        View root = screen.getWindow().getDecorView();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(root.getHeight() / 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void textToTwoNumbersGoesOutAsABroadcast() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        SingleChatComposerActivity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        addRecipient(composer, "+4915112345678");
        ChatTestEngine.until(() -> composer.findViewById(R.id.rv_chat_messages) != null);
        addRecipient(composer, "+4917612345678");
        keyboardUp(composer);
        View form = composer.findViewById(R.id.fl_composer_input_form);
        ((EditText) form.findViewById(R.id.et_chat_input_message)).setText("dinner at eight");
        View send = form.findViewById(R.id.iv_chat_send_button);
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        assertTrue(send.isEnabled());
        send.performClick();

        ChatTestEngine.until(() -> shadowOf(composer).peekNextStartedActivity() != null && composer.isFinishing());
        Intent opened = shadowOf(composer).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(composer.isFinishing());
        GroupChatInfo broadcast = ChatStandIn.GROUPS.get(0);
        assertEquals(GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST, broadcast.getType());
        TreeSet<String> to = new TreeSet<>();
        broadcast.getParticipants().forEach(p -> to.add(p.getUri().toString()));
        assertEquals("[tel:+4915112345678, tel:+4917612345678]", to.toString());
        assertEquals(List.of(broadcast.getUri() + "|dinner at eight"), ChatTestEngine.history());

        BroadcastActivity chat = Robolectric.buildActivity(BroadcastActivity.class, opened).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        ChatTestEngine.until(() -> {
            shown.clear();
            chat.findViewById(R.id.rv_chat_messages).findViewsWithText(shown, "dinner at eight", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        assertTrue(shown.get(0).isShown());
        assertEquals(List.of(), crashes);
    }
}
