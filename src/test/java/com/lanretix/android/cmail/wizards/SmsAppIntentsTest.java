package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.dortatra.wcl.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What other apps and Android send the default SMS app: the app declares the components Android
 * asks of it; a message to a number opens that number's chat with the message (a text shared with
 * the app goes through the share screen: ForwardJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SmsAppIntentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void smsAppRequestsOpenTheNumbersChatWithTheMessage() throws Exception {
        AppHost.startProvisioned();
        PackageManager packages = app.getPackageManager();
        Uri number = Uri.parse("smsto:+34600111222");
        assertEquals(ExternalIntentReceiverActivity.class.getName(),
            packages.resolveActivity(new Intent(Intent.ACTION_SENDTO, number), 0).activityInfo.name);
        assertFalse(packages.queryIntentServices(new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, number), 0).isEmpty());
        assertFalse(packages.queryBroadcastReceivers(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0).isEmpty());
        assertFalse(packages.queryBroadcastReceivers(new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION)
            .setType("application/vnd.wap.mms-message"), 0).isEmpty());

        Robolectric.buildActivity(ExternalIntentReceiverActivity.class,
            new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+34600111222")).putExtra("sms_body", "See you at 8")).setup();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("+34600111222", ((URI) chat.getSerializableExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER")).getUsername());
        assertEquals("See you at 8", chat.getCharSequenceExtra("com.lanretix.android.cmail.intent.extra.CHAT_MESSAGE").toString());
    }
}
