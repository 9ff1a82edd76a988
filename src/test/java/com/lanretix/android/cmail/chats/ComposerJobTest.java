package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.IntentCreator;

/** A new conversation from the new chat composer (the chat list's and the shortcut's new chat). */
@RunWith(RobolectricTestRunner.class)
public class ComposerJobTest {
    @Before
    public void engineStarted() throws Exception {
        ChatTestEngine.start();
    }

    @Test
    public void composerSendsTheTypedTextToTheTypedNumber() throws Exception {
        SingleChatComposerActivity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText to = composer.findViewById(R.id.composer_chip_input);
        to.setText("+4915112345678");
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ChatTestEngine.until(() -> composer.findViewById(R.id.rv_chat_messages) != null); // the number's chat shows below
        View form = composer.findViewById(R.id.fl_composer_input_form);
        ((EditText) form.findViewById(R.id.et_chat_input_message)).setText("hi composer");
        ChatTestEngine.until(() -> form.findViewById(R.id.iv_chat_send_button).isShown());
        form.findViewById(R.id.iv_chat_send_button).performClick();

        // The composer hands the text to the chat of that number, which sends it.
        Intent chat = shadowOf(composer).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(composer.isFinishing());
        Robolectric.buildActivity(SingleChatActivity.class, chat).setup();
        ChatTestEngine.until(() -> !ChatTestEngine.history().isEmpty());
        assertEquals(List.of("tel:+4915112345678|hi composer"), ChatTestEngine.history());
    }
}
