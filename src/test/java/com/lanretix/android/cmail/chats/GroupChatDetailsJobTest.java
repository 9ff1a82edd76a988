package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.GroupChatActivity;
import com.lanretix.android.cmail.chats.ui.NewGroupChatActivity;
import com.lanretix.android.cmail.chats.ui.chatdetails.GroupChatDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.IntentCreator;

/** A group made on the new group screen: its chat's menu opens the details, which list the participants, rename the group and leave it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatDetailsJobTest {
    @Test
    public void groupIsRenamedAndLeftFromItsDetails() throws Exception {
        ChatTestEngine.start();
        EngineStandIn.configure("/application/serviceproviderext/groupchat/profileupdatecontenttype", "application/vnd.gsma.rcs-groupchat-profile+xml");
        List<URI> people = List.of(new URI.Builder().setScheme("tel").setUsername("+4915112345678").build(),
                new URI.Builder().setScheme("tel").setUsername("+4915187654321").build());
        // The new group screen as the group composer's Done opens it (GroupComposerJobTest makes a group from the composer).
        Activity newGroup = Robolectric.buildActivity(NewGroupChatActivity.class, IntentCreator.INSTANCE.createNewGroupChatWithMembersIntent(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), null, new HashSet<>(people), 0)).setup().get();
        ((TextView) newGroup.findViewById(R.id.ed_group_chat_subject)).setText("Trip");
        ((Toolbar) newGroup.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(newGroup).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(newGroup).getNextStartedActivity()).setup().get();
        Toolbar bar = chat.findViewById(R.id.toolbar);
        // The header shows the group once the chat has its info (the menu's details need it).
        ChatTestEngine.until(() -> !ChatDetailsJobTest.showing(bar, "Trip").isEmpty());
        bar.getMenu().performIdentifierAction(R.id.action_view_group_chat_details, 0);
        ChatTestEngine.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Activity details = Robolectric.buildActivity(GroupChatDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        View root = details.getWindow().getDecorView();
        for (URI person : people) {
            ArrayList<View> rows = new ArrayList<>();
            ChatTestEngine.until(() -> {
                root.findViewsWithText(rows, person.getUsername(), View.FIND_VIEWS_WITH_TEXT);
                return !rows.isEmpty();
            });
            assertFalse(rows.isEmpty());
        }

        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        ChatTestEngine.until(() -> shadowOf(details).peekNextStartedActivity() != null);
        Activity edit = Robolectric.buildActivity(NewGroupChatActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> edit.findViewById(R.id.ed_group_chat_subject) != null);
        ((TextView) edit.findViewById(R.id.ed_group_chat_subject)).setText("Trip to Rome");
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        GroupChatInfo group = ChatStandIn.GROUPS.get(0);
        TextView title = details.findViewById(R.id.tv_title);
        ChatTestEngine.until(() -> group.getSubject().equals("Trip to Rome") && title.getText().toString().equals("Trip to Rome"));
        assertEquals("Trip to Rome", group.getSubject());
        assertEquals("Trip to Rome", title.getText().toString());

        ChatDetailsJobTest.tapRow(root, details.getString(R.string.group_chat_leave_group));
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_destructive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_destructive).performClick();
        ChatTestEngine.until(() -> group.getState() == GroupChatInfo.GroupChatState.GC_STATE_CLOSED);
        assertEquals(GroupChatInfo.GroupChatState.GC_STATE_CLOSED, group.getState());
    }

    @Test
    public void detailsOpenFromTheChatAfterTheScreenIsRecreated() throws Exception {
        ChatTestEngine.start();
        List<URI> people = List.of(new URI.Builder().setScheme("tel").setUsername("+4915112345678").build(),
                new URI.Builder().setScheme("tel").setUsername("+4915187654321").build());
        Activity newGroup = Robolectric.buildActivity(NewGroupChatActivity.class, IntentCreator.INSTANCE.createNewGroupChatWithMembersIntent(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), null, new HashSet<>(people), 0)).setup().get();
        ((TextView) newGroup.findViewById(R.id.ed_group_chat_subject)).setText("Trip");
        ((Toolbar) newGroup.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ChatTestEngine.until(() -> shadowOf(newGroup).peekNextStartedActivity() != null);
        ActivityController<GroupChatActivity> screen = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(newGroup).getNextStartedActivity()).setup();
        ChatTestEngine.until(() -> !ChatDetailsJobTest.showing(screen.get().findViewById(R.id.toolbar), "Trip").isEmpty());
        // The screen turns: the chat is made again from its saved state, and still opens its details.
        Activity chat = screen.recreate().get();
        Toolbar bar = chat.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> !ChatDetailsJobTest.showing(bar, "Trip").isEmpty());
        bar.getMenu().performIdentifierAction(R.id.action_view_group_chat_details, 0);
        ChatTestEngine.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(GroupChatDetailsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
