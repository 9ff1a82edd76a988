package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.HistoryDefinitions;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseChatListFragment;
import unnamed.ChatUtils;

/**
 * With the unknown senders kept in the list (selection is off in their own tab), a long-pressed
 * conversation of the chat list tab is selected: marked read, hidden (the engine's hidden list) or
 * deleted at the engine; a hidden or deleted one leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListActionsJobTest {
    static List<View> rows(TabNavActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static Menu longPress(TabNavActivity main, String text) {
        View row = (View) rows(main, text).get(0).getParent();
        assertTrue(row.performLongClick());
        BaseChatListFragment list = FragmentManager.findFragment(row);
        assertTrue(list.toolbar.isActionModeActive());
        return list.toolbar.actionMode.getMenu();
    }

    @Test
    public void selectedConversationIsMarkedReadHiddenOrDeleted() throws Exception {
        ChatTestEngine.start();
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI bert = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        ChatStandIn.arrive(anna, "hello from Anna");
        ChatUtils.setFilterUnknownSender(false);
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "hello from Anna").isEmpty());
        assertEquals(1, unread(anna));

        longPress(main, "hello from Anna").performIdentifierAction(R.id.action_mark_read, 0);
        ChatTestEngine.until(() -> unread(anna) == 0);
        assertEquals(0, unread(anna));

        ChatStandIn.arrive(bert, "hello from Bert");
        ChatTestEngine.until(() -> !rows(main, "hello from Bert").isEmpty());
        longPress(main, "hello from Bert").performIdentifierAction(R.id.action_hide, 0);
        ChatTestEngine.until(() -> rows(main, "hello from Bert").isEmpty());
        assertEquals(List.of(bert), EngineStandIn.HIDDEN);
        assertEquals(List.of(), rows(main, "hello from Bert"));

        longPress(main, "hello from Anna").performIdentifierAction(R.id.action_delete, 0);
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 1);
        assertEquals(List.of(bert + "|hello from Bert"), ChatTestEngine.history());
        ChatTestEngine.until(() -> rows(main, "hello from Anna").isEmpty());
        assertEquals(List.of(), rows(main, "hello from Anna"));
    }

    private static int unread(URI peer) {
        return COMLibApp.comLibCoreInstance().apis().history().getURIEntryTypeUnreadCount(peer.toString(1), HistoryDefinitions.HISTORY_ENTRY_CHAT);
    }
}
