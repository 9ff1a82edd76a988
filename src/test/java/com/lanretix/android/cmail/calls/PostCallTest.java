package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.wcl.EnrichedCallStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.EnrichedCallingAPI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.postcall.PostCallActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Job: post calls. Two callers leave a note for a call the user missed; each is notified with its
 * note, and the notification opens the post-call screen for its caller, whose Done sends the
 * user's typed answer to that caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCallTest {
    @Test
    public void aNotifiedPostCallIsAnsweredFromItsScreen() throws Exception {
        EngineStandIn.configure("/application/services/postcallauth", "1");
        CallsTestSupport.engineAccount();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        assertTrue(until(() -> !EngineStandIn.subscribers(EnrichedCallingAPI.EventIncomingPostCallCallback.class).isEmpty()));
        EnrichedCallStandIn.arrive(peer("+14155550121"), "Call me back about the keys");
        EnrichedCallStandIn.arrive(peer("+14155550122"), "On my way");

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(until(() -> shadowOf(notifications).getAllNotifications().size() == 2));
        Notification second = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "On my way".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .findFirst().get();
        Activity screen = Robolectric.buildActivity(PostCallActivity.class,
                shadowOf(second.contentIntent).getSavedIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.unregistered_user_suggestion, "+14155550122"),
                ((TextView) screen.findViewById(R.id.tv_contact_profile_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_call_composer)).setText("Calling you back now");
        CustomToolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_done).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);

        assertTrue(until(() -> EnrichedCallStandIn.POST_CALLS.size() == 3));
        EnrichedCallingPostCall sent = EnrichedCallStandIn.POST_CALLS.get(2);
        assertEquals("+14155550122 Calling you back now false", sent.getPeer().getUsername() + " " + sent.getReason() + " " + sent.isIncoming());
        assertTrue(screen.isFinishing());
        assertEquals(List.of(), crashes);
    }

    private static URI peer(String number) {
        return new URI.Builder().setScheme("tel").setUsername(number).build();
    }

    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
