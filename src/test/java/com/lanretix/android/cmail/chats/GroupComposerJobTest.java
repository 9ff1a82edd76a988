package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatParticipant;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity;
import com.lanretix.android.cmail.chats.ui.composer.GroupChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;
import unnamed.RemoteConfig;

/**
 * The group composer: three numbers the network reported able to chat, typed as recipients, make a
 * new group chat (not a group MMS) for four parties; its Done opens the new group screen, whose
 * Done starts the group at the engine and opens its chat. There two texts typed and sent reach the
 * engine and show below the date, under the one group header; the group the user made offers no
 * invitation to answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupComposerJobTest {
    /** The adapter position of the message list's row that shows the text; -1 when none does. */
    private static int row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? -1 : list.getChildAdapterPosition(list.findContainingItemView(found.get(0)));
    }

    @Test
    public void threeChatCapableParticipantsMakeANewGroupChat() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        Set<String> peers = new HashSet<>();
        for (String number : new String[]{"+4915112345671", "+4915112345672", "+4915112345673"}) {
            CapabilityStandIn.report(new URI.Builder().setScheme("tel").setUsername(number).build(), "RCSEENABLED", "RCSIM");
            peers.add(number);
        }
        ChatTestEngine.register();
        GroupChatComposerActivity composer = Robolectric.buildActivity(GroupChatComposerActivity.class,
                IntentCreator.INSTANCE.createGroupChatComposerIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        ChatTestEngine.until(() -> composer.findViewById(R.id.composer_chip_input) != null);
        EditText to = composer.findViewById(R.id.composer_chip_input);
        Toolbar toolbar = composer.findViewById(R.id.toolbar);
        for (String number : peers) {
            to.setText(number);
            to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        String parties = composer.getString(R.string.contacts_participants_n_of_m, 4, RemoteConfig.instance.getMaxParticipants());
        MenuItem done = toolbar.getMenu().findItem(R.id.action_done);
        ChatTestEngine.until(() -> parties.equals(String.valueOf(toolbar.getSubtitle())) && done.isEnabled());
        assertEquals(composer.getString(R.string.chat_start_new_group_chat), String.valueOf(toolbar.getTitle()));
        assertEquals(parties, String.valueOf(toolbar.getSubtitle()));
        assertTrue(done.isVisible() && done.isEnabled());

        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(composer).peekNextStartedActivity() != null);
        Intent next = shadowOf(composer).getNextStartedActivity();
        assertEquals(NewGroupChatActivity.class.getName(), next.getComponent().getClassName());
        Activity newGroup = Robolectric.buildActivity(NewGroupChatActivity.class, next).setup().get();
        ((TextView) newGroup.findViewById(R.id.ed_group_chat_subject)).setText("Trip");
        ((Toolbar) newGroup.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(newGroup).peekNextStartedActivity() != null);
        GroupChatInfo group = ChatStandIn.GROUPS.get(0);
        Set<String> members = new HashSet<>();
        for (GroupChatParticipant participant : group.getParticipants()) {
            members.add(participant.getUri().getUsername());
        }
        assertEquals("Trip", group.getSubject());
        assertEquals(peers, members);
        Intent opened = shadowOf(newGroup).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(newGroup.isFinishing());

        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, opened).setup().get();
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        EditText input = chat.findViewById(R.id.et_chat_input_message);
        View send = chat.findViewById(R.id.iv_chat_send_button);
        ChatTestEngine.until(() -> row(list, "Trip") == 0 && input.isEnabled());
        for (String text : new String[]{"rope is packed", "meet at nine"}) {
            input.setText(text);
            ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
            send.performClick();
            ChatTestEngine.until(() -> row(list, text) > 0);
        }
        String uri = group.getUri().toString();
        assertEquals(List.of(uri + "|rope is packed", uri + "|meet at nine"), ChatTestEngine.history());
        String today = chat.getString(R.string.chat_timestamp_today);
        assertEquals(List.of(0, 1, 2, 3), List.of(row(list, "Trip"), row(list, today), row(list, "rope is packed"), row(list, "meet at nine")));
        assertEquals(4, list.getAdapter().getItemCount()); // one header, no invitation row
        assertEquals(List.of(), crashes);
    }
}
