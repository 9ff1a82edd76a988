package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import unnamed.IntentCreator;

/** The chat's menu opens its details; their notifications screen turns read receipts off for this chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsJobTest {
    /** Taps the list row showing exactly the text. */
    static void tapRow(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ChatTestEngine.until(() -> false);
    }

    @Test
    public void readReceiptsAreTurnedOffForTheChat() throws Exception {
        ChatTestEngine.start();
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(anna, "meet at noon");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), anna)).setup().get();
        ChatTestEngine.until(() -> false);
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_view_chat_details, 0);
        Activity details = Robolectric.buildActivity(SingleChatDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> false);
        tapRow(details.getWindow().getDecorView(), details.getString(R.string.chat_details_set_notifications));
        Intent notifications = shadowOf(details).getNextStartedActivity();
        Activity submenu = Robolectric.buildActivity(SubmenuActivity.class, notifications).setup().get();
        ChatTestEngine.until(() -> false);

        String off = submenu.getString(R.string.chatdetails_default_value_off);
        tapRow(submenu.getWindow().getDecorView(), submenu.getString(R.string.setting_chatbot_send_read_notification));
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), off);
        // Opened again, the chat's notifications show its read receipts off.
        Activity again = Robolectric.buildActivity(SubmenuActivity.class, notifications).setup().get();
        ChatTestEngine.until(() -> false);
        ArrayList<View> label = new ArrayList<>();
        again.getWindow().getDecorView().findViewsWithText(label, off, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(off, ((TextView) label.get(0)).getText().toString());
    }
}
