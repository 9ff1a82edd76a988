package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dortatra.wcl.PushStandIn;
import com.dortatra.wcl.sdk.push.PushAgent;
import com.dortatra.wcl.sdk.push.PushSyncProvider;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.config.WMCFirebaseMessagingReceiver;
import com.lanretix.android.cmail.push.PushNotificationsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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

    @Test
    @Config(shadows = PushMessageTest.SyncedPushes.class)
    public void syncedPushDuringTheAgentsCleanupNeverReachesAReleasedAgent() throws Exception {
        PushAgent agent = PushStandIn.registered();
        Thread cleanup = new Thread(agent::cleanup);
        // The engine cleans the agent up on its thread while a synced push comes in on another;
        // holding the provider's class lock pauses the cleanup where it next asks for the provider.
        synchronized (PushSyncProvider.class) {
            cleanup.start();
            while (Arrays.stream(cleanup.getStackTrace()).noneMatch(f -> f.getClassName().equals(PushSyncProvider.class.getName()))) {
                Thread.sleep(1);
            }
            PushSyncProvider.getInstance().syncPush(Collections.singletonList(Collections.singletonMap("k", "v")));
        }
        cleanup.join();
        assertFalse(SyncedPushes.HANDLES.contains(0L));
    }

    /** Test-only: the native handle of the agent that each synced push is handed to. */
    @Implements(PushAgent.class)
    public static class SyncedPushes {
        static final List<Long> HANDLES = new CopyOnWriteArrayList<>();
        @RealObject PushAgent agent;

        @Implementation
        protected boolean syncPush(List<Map<String, String>> pushPending) {
            HANDLES.add(ReflectionHelpers.<Long>getField(agent, "m_native"));
            return false;
        }
    }

    /** Delivers a push as Google Play services hand it to the app's messaging service. */
    private static void deliver(String title) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "1234").putExtra("google.message_id", title)
            .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", title).putExtra("gcm.n.body", "See you at 8");
        Robolectric.buildService(WMCFirebaseMessagingReceiver.class, push).create().get().handleIntent(push);
    }
}
