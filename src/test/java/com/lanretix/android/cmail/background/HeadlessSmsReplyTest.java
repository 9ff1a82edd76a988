package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.dortatra.wcl.sdk.sms.HeadlessSmsSendService;
import com.lanretix.android.cmail.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app is the SMS app; the user answers a call with a quick reply to two numbers. The service
 * splits the recipients and sends the text to each as an SMS with the platform's SmsManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadlessSmsReplyTest.ShadowSmsService.class)
public class HeadlessSmsReplyTest {
    /** The device's SMS service, which Robolectric lacks: it sends on the default SMS subscription. */
    @Implements(SmsManager.class)
    public static class ShadowSmsService extends ShadowSmsManager {
        static final List<String> SENT = new CopyOnWriteArrayList<>();

        @Implementation
        protected int getSubscriptionId() {
            return SubscriptionManager.getDefaultSmsSubscriptionId();
        }

        @Override
        @Implementation
        protected void sendMultipartTextMessage(String destination, String center, ArrayList<String> parts,
                ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivered) {
            SENT.add(destination + ": " + String.join("", parts));
        }
    }

    @Before
    public void nothingSentYet() {
        ShadowSmsService.SENT.clear();
    }

    @Test
    public void quickReplyGoesToEachRecipientAsAnSms() throws Exception {
        AppHost.startProvisioned();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        Intent reply = new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, Uri.parse("smsto:+15551234567,+33611111111"))
            .putExtra(Intent.EXTRA_TEXT, "On my way");
        Robolectric.buildService(HeadlessSmsSendService.class, reply).create().startCommand(0, 1);
        assertTrue(Background.waitFor(() -> ShadowSmsService.SENT.size() == 2, 20000));
        assertEquals(List.of("+15551234567: On my way", "+33611111111: On my way"), ShadowSmsService.SENT);
    }

    @Test
    public void aReplyWithoutTextIsSkippedAndTheNextOneStillGoes() throws Exception {
        AppHost.startProvisioned();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        ServiceController<HeadlessSmsSendService> service = Robolectric.buildService(HeadlessSmsSendService.class,
            new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, Uri.parse("smsto:+15551234567"))).create();
        service.startCommand(0, 1);
        service.withIntent(new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, Uri.parse("smsto:+33611111111"))
            .putExtra(Intent.EXTRA_TEXT, "Call you later")).startCommand(0, 2);
        assertTrue(Background.waitFor(() -> ShadowSmsService.SENT.size() == 1, 20000));
        assertEquals(List.of("+33611111111: Call you later"), ShadowSmsService.SENT);
    }

    @Test
    public void aReplyBeforeTheEngineHasStartedGoesOnceItHas() throws Exception {
        AppHost.userGrants();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        ServiceController<HeadlessSmsSendService> service = Robolectric.buildService(HeadlessSmsSendService.class,
            new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, Uri.parse("smsto:+15551234567"))
                .putExtra(Intent.EXTRA_TEXT, "Running late")).create();
        service.startCommand(0, 1);
        AppHost.startProvisioned();
        service.withIntent(new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, Uri.parse("smsto:+33611111111"))
            .putExtra(Intent.EXTRA_TEXT, "On my way")).startCommand(0, 2);
        assertTrue(Background.waitFor(() -> ShadowSmsService.SENT.size() == 2, 20000));
        assertEquals(List.of("+15551234567: Running late", "+33611111111: On my way"), ShadowSmsService.SENT);
    }
}
