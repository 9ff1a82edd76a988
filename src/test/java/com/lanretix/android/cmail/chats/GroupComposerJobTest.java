package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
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
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity;
import com.lanretix.android.cmail.chats.ui.composer.GroupChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import unnamed.IntentCreator;
import unnamed.RemoteConfig;

/**
 * The group composer: three numbers the network reported able to chat, typed as recipients, make a
 * new group chat (not a group MMS) for four parties; its Done opens the new group screen, whose
 * Done starts the group at the engine and opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupComposerJobTest {
    @Test
    public void threeChatCapableParticipantsMakeANewGroupChat() throws Exception {
        ChatTestEngine.start();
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
        assertEquals(GroupChatActivity.class.getName(), shadowOf(newGroup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(newGroup.isFinishing());
    }
}
