package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dortatra.wcl.PushStandIn;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.config.WMCFirebaseMessagingReceiver;
import com.lanretix.android.cmail.push.PushNotificationsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SyncState;

/**
 * A push with a notification part reaches the app's Firebase messaging service. Until the engine's
 * push registration is done it is only acknowledged; once it is, the app's push handlers take it
 * and show its title and body.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Test
    public void pushIsShownOnceThePushRegistrationIsDone() throws Exception {
        AppHost.startProvisioned();
        deliver("Before");
        PushStandIn.registered();
        // The app takes the registration on its worker thread.
        assertTrue(Background.waitFor(() -> PushNotificationsManager.INSTANCE.getSyncState().getValue() != SyncState.IDLE, 20000));
        deliver("After");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(Background.waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
            .anyMatch(n -> "After".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                && "See you at 8".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 20000));
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
            .noneMatch(n -> "Before".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
    }

    /** Delivers a push as Google Play services hand it to the app's messaging service. */
    private static void deliver(String title) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "1234").putExtra("google.message_id", title)
            .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", title).putExtra("gcm.n.body", "See you at 8");
        Robolectric.buildService(WMCFirebaseMessagingReceiver.class, push).create().get().handleIntent(push);
    }
}
