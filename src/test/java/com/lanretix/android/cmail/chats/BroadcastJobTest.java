package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/** A text typed in the new chat composer for two numbers reaches the engine as one broadcast to both. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BroadcastJobTest.Broadcasts.class)
public class BroadcastJobTest {
    static final List<String> SENT = new CopyOnWriteArrayList<>();

    /** Test-only: records the broadcasts the app hands to the engine ("[participants]|text"). */
    @Implements(BroadcastAPI.class)
    public static class Broadcasts {
        @Implementation
        protected void sendMessage(BroadcastAPI.MessageCallback cb, Set<URI> participants, byte[] buffer, MediaType type,
                                   int flags, String description) {
            TreeSet<String> to = new TreeSet<>();
            participants.forEach(uri -> to.add(uri.toString()));
            SENT.add(to + "|" + new String(buffer));
        }
    }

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
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ChatTestEngine.start();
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

        ChatTestEngine.until(() -> !SENT.isEmpty());
        assertEquals(List.of("[tel:+4915112345678, tel:+4917612345678]|dinner at eight"), SENT);
    }
}
