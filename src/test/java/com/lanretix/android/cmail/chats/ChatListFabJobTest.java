package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatParticipant;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity;
import com.lanretix.android.cmail.chats.ui.composer.GroupChatComposerActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ComposerState;

/**
 * The chat list's floating button on the main screen opens its options: New chat opens the single
 * chat composer; New group chat opens the group chat composer, whose two chat-capable recipients
 * and subject start the group at the engine and open its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListFabJobTest {
    /** The shown, enabled button of the main screen with the description; null when none is shown. */
    private static View shown(TabNavActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (view.isShown() && view.isEnabled()) {
                return view;
            }
        }
        return null;
    }

    /** Taps the shown button with the description, once it shows. */
    private static void tap(TabNavActivity main, String description) throws InterruptedException {
        ChatTestEngine.until(() -> shown(main, description) != null);
        assertNotNull(description, shown(main, description));
        shown(main, description).performClick();
    }

    /** Taps the floating button, then its option with the label; returns the activity the option starts. */
    private static Intent option(TabNavActivity main, String label) throws InterruptedException {
        tap(main, main.getString(R.string.chat_new_message));
        tap(main, label);
        ChatTestEngine.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void fabStartsANewChatOrANewGroupChat() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        Set<String> peers = Set.of("+4915112345671", "+4915112345672");
        for (String number : peers) {
            CapabilityStandIn.report(new URI.Builder().setScheme("tel").setUsername(number).build(), "RCSEENABLED", "RCSIM");
        }
        ChatTestEngine.register();
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        // Until tapped, the floating button shows alone: its options and the dimming behind them are hidden.
        ChatTestEngine.until(() -> shown(main, main.getString(R.string.chat_new_message)) != null);
        ViewGroup fabs = main.findViewById(R.id.fab_container);
        int shownViews = 0;
        for (int i = 0; i < fabs.getChildCount(); i++) {
            shownViews += fabs.getChildAt(i).isShown() ? 1 : 0;
        }
        assertEquals(1, shownViews);

        Intent newChat = option(main, main.getString(R.string.shortcut_new_chat));
        assertEquals(SingleChatComposerActivity.class.getName(), newChat.getComponent().getClassName());

        Intent newGroup = option(main, main.getString(R.string.shortcut_new_group_chat));
        assertEquals(GroupChatComposerActivity.class.getName(), newGroup.getComponent().getClassName());
        Activity composer = Robolectric.buildActivity(GroupChatComposerActivity.class, newGroup).setup().get();
        ChatTestEngine.until(() -> composer.findViewById(R.id.composer_chip_input) != null);
        EditText to = composer.findViewById(R.id.composer_chip_input);
        for (String number : peers) {
            to.setText(number);
            to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        Toolbar toolbar = composer.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> toolbar.getMenu().findItem(R.id.action_done).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(composer).peekNextStartedActivity() != null);
        Activity details = Robolectric.buildActivity(NewGroupChatActivity.class, shadowOf(composer).getNextStartedActivity()).setup().get();
        ((TextView) details.findViewById(R.id.ed_group_chat_subject)).setText("Picnic");
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(details).peekNextStartedActivity() != null);

        GroupChatInfo group = ChatStandIn.GROUPS.get(0);
        Set<String> members = new HashSet<>();
        for (GroupChatParticipant participant : group.getParticipants()) {
            members.add(participant.getUri().getUsername());
        }
        assertEquals("Picnic", group.getSubject());
        assertEquals(peers, members);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(details.isFinishing());
        assertEquals(List.of(), crashes);
    }

    /** The open menu of the floating button stays open when the user leaves the main screen and comes back. */
    @Test
    public void fabMenuStaysOpenWhenTheScreenComesBack() throws Exception {
        ChatTestEngine.start();
        ChatTestEngine.register();
        ActivityController<TabNavActivity> controller = Robolectric.buildActivity(TabNavActivity.class).setup();
        TabNavActivity main = controller.get();
        String newChat = main.getString(R.string.shortcut_new_chat);
        tap(main, main.getString(R.string.chat_new_message));
        ChatTestEngine.until(() -> shown(main, newChat) != null);
        controller.pause().stop().restart().start().resume();
        assertNotNull(shown(main, newChat));
    }

    /** Two floating button states with equal fields are equal, so a hash set holding one finds the other. */
    @Test
    public void equalFabStatesHashAlike() {
        ComposerState shown = new ComposerState();
        shown.endIndex = 7;
        ComposerState same = new ComposerState();
        same.endIndex = 7;
        assertEquals(shown, same);
        assertTrue(new HashSet<>(List.of(shown)).contains(same));
    }
}
