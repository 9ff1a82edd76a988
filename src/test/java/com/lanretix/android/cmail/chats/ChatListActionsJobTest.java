package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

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
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseChatListFragment;
import unnamed.ChatUtils;

/**
 * With the unknown senders kept in the list (selection is off in their own tab), a long-pressed
 * conversation of the chat list tab is selected: marked read (its badge goes), hidden (the engine's
 * hidden list) or deleted at the engine; a hidden or deleted one leaves the list, the others stay.
 * A hidden one that gets a new message shows again.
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
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        URI bert = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        URI carl = new URI.Builder().setScheme("tel").setUsername("+4915155550123").build();
        ChatStandIn.arrive(anna, "hello from Anna");
        ChatStandIn.arrive(anna, "are you there?");
        ChatStandIn.arrive(bert, "hello from Bert");
        ChatStandIn.arrive(carl, "hello from Carl");
        ChatUtils.setFilterUnknownSender(false);
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "are you there?").isEmpty() && !rows(main, "hello from Bert").isEmpty()
                && !rows(main, "hello from Carl").isEmpty());
        assertEquals("2", badge(main, "are you there?").getText().toString());

        // Marked read, the row's badge goes with the engine's count.
        longPress(main, "are you there?").performIdentifierAction(R.id.action_mark_read, 0);
        ChatTestEngine.until(() -> unread(anna) == 0 && badge(main, "are you there?").getVisibility() == View.GONE);
        assertEquals(0, unread(anna));
        assertEquals(View.GONE, badge(main, "are you there?").getVisibility());

        // One delete removes one row of the three.
        longPress(main, "hello from Bert").performIdentifierAction(R.id.action_delete, 0);
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 3 && rows(main, "hello from Bert").isEmpty());
        assertEquals(List.of(anna + "|hello from Anna", anna + "|are you there?", carl + "|hello from Carl"), ChatTestEngine.history());
        assertEquals(List.of(), rows(main, "hello from Bert"));
        assertEquals(1, rows(main, "are you there?").size());
        assertEquals(1, rows(main, "hello from Carl").size());

        longPress(main, "hello from Carl").performIdentifierAction(R.id.action_hide, 0);
        ChatTestEngine.until(() -> rows(main, "hello from Carl").isEmpty());
        assertEquals(List.of(carl), EngineStandIn.HIDDEN);
        assertEquals(List.of(), rows(main, "hello from Carl"));
        assertEquals(1, rows(main, "are you there?").size());

        // A new message from Carl shows his conversation again, here and in a main screen opened anew.
        ChatStandIn.arrive(carl, "Carl again");
        ChatTestEngine.until(() -> !rows(main, "Carl again").isEmpty());
        assertEquals(List.of(), EngineStandIn.HIDDEN);
        assertEquals(1, rows(main, "Carl again").size());
        TabNavActivity again = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(again, "Carl again").isEmpty());
        assertEquals(1, rows(again, "Carl again").size());
        assertEquals(List.of(), crashes);
    }

    static TextView badge(TabNavActivity main, String text) {
        return ((View) rows(main, text).get(0).getParent()).findViewById(R.id.tv_notification);
    }

    private static int unread(URI peer) {
        return COMLibApp.comLibCoreInstance().apis().history().getURIEntryTypeUnreadCount(peer.toString(1), HistoryDefinitions.HISTORY_ENTRY_CHAT);
    }
}
