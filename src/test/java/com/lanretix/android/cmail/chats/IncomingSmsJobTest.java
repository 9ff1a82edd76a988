package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.calls.DeviceContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app is the SMS app: a two-part SMS that Android delivers is notified and listed as one message
 * of its sender's conversation, with the user's default filter: under Contacts, named, when the
 * sender is in the phone's address book, else under Unknown senders.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsJobTest {
    /** One part of a concatenated SMS (3GPP SMS-DELIVER, UCS-2) from an international number. */
    static byte[] part(String from, int part, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre address
        pdu.write(0x44); // SMS-DELIVER, no more messages, user data header
        String digits = from.substring(1);
        pdu.write(digits.length());
        pdu.write(0x91);
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write((i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF) << 4 | digits.charAt(i) - '0');
        }
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[]{0x52, 0x10, 0x21, 0x31, 0x42, 0x00, 0x00}); // sent at
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(6 + body.length);
        pdu.writeBytes(new byte[]{5, 0, 3, 42, 2, (byte) part}); // part of 2 of message 42
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    static void deliver(String from, String first, String second) {
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{part(from, 1, first), part(from, 2, second)})
                .putExtra("format", "3gpp"), null);
    }

    /** The conversations of the chat list page in view (Contacts or Unknown senders), as "name: last message". */
    static List<String> shown(TabNavActivity main) {
        ViewPager pager = main.findViewById(R.id.tabcontentchatlist);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup list = pager.getChildAt(i).findViewById(R.id.lv_chats);
            for (int r = 0; pager.getChildAt(i).getLeft() == pager.getScrollX() && r < list.getChildCount(); r++) {
                shown.add(((TextView) list.getChildAt(r).findViewById(R.id.tv_name)).getText() + ": "
                        + ((TextView) list.getChildAt(r).findViewById(R.id.tv_last_message)).getText());
            }
        }
        return shown;
    }

    @Test
    public void twoPartSmsIsNotifiedAndListed() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+4915112345678"); // the phone's address book
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        deliver("+4915112345678", "Dinner is at eight, ", "bring the wine");

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatTestEngine.until(() -> shadowOf(manager).size() > 0);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dinner is at eight, bring the wine", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        deliver("+4917699990000", "Your parcel ", "is waiting");
        ChatTestEngine.until(() -> ChatTestEngine.history().size() == 2);

        // The user's default: a contact's SMS lists under Contacts, by name; a stranger's under Unknown senders.
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !shown(main).isEmpty());
        assertEquals(List.of("Ada Lovelace: Dinner is at eight, bring the wine"), shown(main));
        ((View) rows(main, "Unknown senders").get(0).getParent().getParent().getParent()).performClick();
        ChatTestEngine.until(() -> shown(main).toString().contains("Your parcel is waiting"));
        assertEquals(List.of("+4917699990000 (doesn't use chat features yet): Your parcel is waiting"), shown(main));
        assertEquals(List.of(), crashes);
    }
}
