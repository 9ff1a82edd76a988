package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Telephony;

import com.lanretix.android.cmail.TabNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.ChatUtils;

/** The app is the SMS app: a two-part SMS that Android delivers is notified and listed as one message of its sender's conversation. */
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

    @Test
    public void twoPartSmsIsNotifiedAndListed() throws Exception {
        ChatTestEngine.start();
        ChatUtils.setFilterUnknownSender(false); // the user's choice in the settings
        String from = "+4915112345678";
        Intent delivered = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{part(from, 1, "Dinner is at eight, "), part(from, 2, "bring the wine")})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(delivered, null);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatTestEngine.until(() -> shadowOf(manager).size() > 0);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dinner is at eight, bring the wine", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "Dinner is at eight, bring the wine").isEmpty());
        assertEquals(1, rows(main, "Dinner is at eight, bring the wine").size());
    }
}
