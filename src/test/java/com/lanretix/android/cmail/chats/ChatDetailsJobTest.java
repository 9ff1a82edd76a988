package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.chats.ui.chatdetails.SingleChatDetailsActivity;
import com.lanretix.android.cmail.chats.ui.chatdetails.SubmenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationRegistry;

import unnamed.IntentCreator;

/**
 * The chat's menu opens its details: muted for an hour there, the row says until when; their
 * notifications screen turns read receipts off for this chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsJobTest {
    /** The views under root showing exactly the text. */
    static ArrayList<View> showing(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        return found;
    }

    /** Taps the list row showing exactly the text, once it is shown. */
    static void tapRow(View root, String text) throws InterruptedException {
        ChatTestEngine.until(() -> !showing(root, text).isEmpty());
        View row = showing(root, text).get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Opens the chat with the peer from its chat's menu; returns its details screen. */
    static Activity openDetails(URI peer) throws InterruptedException {
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        Toolbar bar = chat.findViewById(R.id.toolbar);
        ChatTestEngine.until(() -> bar.getMenu().findItem(R.id.action_view_chat_details) != null);
        bar.getMenu().performIdentifierAction(R.id.action_view_chat_details, 0);
        ChatTestEngine.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SingleChatDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @Test
    public void mutedForAnHourTheRowSaysUntilWhen() throws Exception {
        ChatTestEngine.start();
        URI bert = new URI.Builder().setScheme("tel").setUsername("+4915187654321").build();
        ChatStandIn.arrive(bert, "call me later");
        Activity details = openDetails(bert);
        View screen = details.getWindow().getDecorView();
        String until = details.getString(R.string.chat_group_mute_day, "").trim();
        tapRow(screen, details.getString(R.string.chat_more_option_mute_single_chat));
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != null
                && !containing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1 hour").isEmpty());
        Dialog choices = ShadowDialog.getLatestDialog();
        View hour = containing(choices.getWindow().getDecorView(), "1 hour").get(0);
        while (!(hour.getParent() instanceof RecyclerView)) {
            hour = (View) hour.getParent();
        }
        hour.performClick();
        ChatTestEngine.until(() -> !choices.isShowing() && !containing(screen, until).isEmpty());
        assertTrue(ConversationRegistry.getInstance().isChatMuted(bert));
        assertFalse(choices.isShowing());
        assertEquals(1, containing(screen, until).size());
        assertEquals(List.of(), showing(screen, details.getString(R.string.chat_mute_off)));
    }

    private static ArrayList<View> containing(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void readReceiptsAreTurnedOffForTheChat() throws Exception {
        ChatTestEngine.start();
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(anna, "meet at noon");
        Activity details = openDetails(anna);
        tapRow(details.getWindow().getDecorView(), details.getString(R.string.chat_details_set_notifications));
        ChatTestEngine.until(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent notifications = shadowOf(details).getNextStartedActivity();
        Activity submenu = Robolectric.buildActivity(SubmenuActivity.class, notifications).setup().get();

        String off = submenu.getString(R.string.chatdetails_default_value_off);
        String receipts = submenu.getString(R.string.setting_chatbot_send_read_notification);
        tapRow(submenu.getWindow().getDecorView(), receipts);
        // The choices come in a dialog of their own (the chat's tip may have shown one before).
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != null
                && !showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), off).isEmpty());
        Dialog choices = ShadowDialog.getLatestDialog();
        tapRow(choices.getWindow().getDecorView(), off);
        // The choice dialog closes and the open screen shows read receipts off at once.
        View screen = submenu.getWindow().getDecorView();
        ChatTestEngine.until(() -> !choices.isShowing() && !showing(screen, off).isEmpty());
        assertFalse(choices.isShowing());
        assertFalse(showing(screen, off).isEmpty());
        // Opened again, the chat's notifications show its read receipts off.
        Activity again = Robolectric.buildActivity(SubmenuActivity.class, notifications).setup().get();
        ChatTestEngine.until(() -> !showing(again.getWindow().getDecorView(), receipts).isEmpty());
        ArrayList<View> label = new ArrayList<>();
        again.getWindow().getDecorView().findViewsWithText(label, off, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(off, ((TextView) label.get(0)).getText().toString());
    }
}
