package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatParticipant;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity;
import com.lanretix.android.cmail.chats.ui.chatdetails.GroupChatDetailsActivity;
import com.lanretix.android.cmail.chats.ui.composer.GroupChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * A group's details offer Add participants: a third number typed in the composer that opens, Done,
 * invites it to the group at the engine, and the details list it beside the first two.
 */
@RunWith(RobolectricTestRunner.class)
public class AddParticipantJobTest {
    private static Set<String> members(GroupChatInfo group) {
        Set<String> members = new HashSet<>();
        for (GroupChatParticipant participant : group.getParticipants()) {
            members.add(participant.getUri().getUsername());
        }
        return members;
    }

    @Test
    public void aNumberAddedInTheDetailsJoinsTheGroup() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        List<URI> people = new ArrayList<>();
        for (String number : new String[]{"+4915112345671", "+4915112345672", "+4915112345673"}) {
            people.add(new URI.Builder().setScheme("tel").setUsername(number).build());
            CapabilityStandIn.report(people.get(people.size() - 1), "RCSEENABLED", "RCSIM");
        }
        ChatTestEngine.register();
        // The new group screen as the group composer's Done opens it (ChatListFabJobTest gets there from the main screen).
        Activity newGroup = Robolectric.buildActivity(NewGroupChatActivity.class, IntentCreator.INSTANCE.createNewGroupChatWithMembersIntent(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), null, new HashSet<>(people.subList(0, 2)), 0)).setup().get();
        ((TextView) newGroup.findViewById(R.id.ed_group_chat_subject)).setText("Choir");
        ((Toolbar) newGroup.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(newGroup).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(newGroup).getNextStartedActivity()).setup().get();
        Toolbar bar = chat.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> !ChatDetailsJobTest.showing(bar, "Choir").isEmpty());
        bar.getMenu().performIdentifierAction(R.id.action_view_group_chat_details, 0);
        ChatTestEngine.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Activity details = Robolectric.buildActivity(GroupChatDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        View root = details.getWindow().getDecorView();

        ChatDetailsJobTest.tapRow(root, "Add participants");
        ChatTestEngine.until(() -> shadowOf(details).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        Activity composer = Robolectric.buildActivity(GroupChatComposerActivity.class, pick.intent).setup().get();
        ChatTestEngine.until(() -> composer.findViewById(R.id.composer_chip_input) != null);
        EditText to = composer.findViewById(R.id.composer_chip_input);
        to.setText(people.get(2).getUsername());
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Toolbar toolbar = composer.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> toolbar.getMenu().findItem(R.id.action_done).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(composer::isFinishing);
        // The host hands the composer's result back to the details screen.
        shadowOf(details).receiveResult(pick.intent, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());

        GroupChatInfo group = ChatStandIn.GROUPS.get(0);
        ChatTestEngine.until(() -> members(group).size() == 3 && !ChatDetailsJobTest.showing(root, people.get(2).getUsername()).isEmpty());
        assertEquals(Set.of("+4915112345671", "+4915112345672", "+4915112345673"), members(group));
        for (URI person : people) {
            assertEquals(1, ChatDetailsJobTest.showing(root, person.getUsername()).size());
        }
        assertEquals(List.of(), crashes);
    }
}
