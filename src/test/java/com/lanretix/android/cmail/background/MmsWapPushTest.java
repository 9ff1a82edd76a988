package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Telephony;

import com.dortatra.wcl.sdk.mms.transaction.PushReceiver;
import com.lanretix.android.cmail.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An MMS notification (WAP push) reaches the SDK's push receiver, which drops it: the app's
 * settings keep MMS processing off (AppSettings.isMmsProcessingEnabled), so the job ends there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineLog.class)
public class MmsWapPushTest {
    @Test
    public void mmsNotificationIsDroppedWhileMmsProcessingIsOff() throws Exception {
        AppHost.startProvisioned();
        // m-notification-ind: message type, transaction id "T1", MMS 1.0, content location
        byte[] pdu = {(byte) 0x8C, (byte) 0x82, (byte) 0x98, 'T', '1', 0, (byte) 0x8D, (byte) 0x90,
            (byte) 0x83, 'h', 't', 't', 'p', ':', '/', '/', 'l', 'o', 'c', 'a', 'l', 'h', 'o', 's', 't', '/', '1', 0};
        // Android delivers WAP_PUSH_DELIVER to the default SMS app's receiver by name.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setClass(app, PushReceiver.class)
            .setType("application/vnd.wap.mms-message").putExtra("data", pdu));
        assertTrue(Background.waitFor(() -> ShadowEngineLog.count("MMS processing disabled, ignoring received MMS") == 1, 20000));
    }

    @Test
    public void pushWithUnreadableExtrasIsLoggedAndDropped() throws Exception {
        AppHost.userGrants();
        // Extras whose one value has a type code that this platform does not know (1000).
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(24); // length of what follows the magic
        parcel.writeInt(0x4C444E42); // bundle magic
        parcel.writeInt(1);
        parcel.writeString("data");
        parcel.writeInt(1000);
        parcel.setDataPosition(0);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setClass(app, PushReceiver.class)
            .setType("application/vnd.wap.mms-message").replaceExtras(parcel.readBundle()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowEngineLog.count("Invalid intent received"));
    }
}
