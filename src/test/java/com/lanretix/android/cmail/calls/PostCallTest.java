package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.postcall.PostCallActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job: post calls. Two callers leave a note for a call the user missed; each is notified with its
 * note, and the notification opens the post-call screen for its caller, whose Done sends the
 * user's typed answer to that caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostCallAPI.class)
public class PostCallTest {
    @Test
    public void aNotifiedPostCallIsAnsweredFromItsScreen() throws Exception {
        EngineStandIn.configure("/application/services/postcallauth", "1");
        CallsTestSupport.engineAccount();
        assertTrue(until(() -> !ShadowPostCallAPI.subscribers.isEmpty()));
        arrive("+14155550121", "Call me back about the keys");
        arrive("+14155550122", "On my way");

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

        assertEquals(List.of("+14155550122 Calling you back now"), ShadowPostCallAPI.texts);
        assertTrue(screen.isFinishing());
    }

    /** The network brings a caller's post call note: the engine hands it to its subscribers. */
    private static void arrive(String number, String note) {
        EnrichedCallingPostCall postCall = new EnrichedCallingPostCall();
        postCall.setPeer(new URI.Builder().setScheme("tel").setUsername(number).build());
        ReflectionHelpers.setField(postCall, "mReason", note);
        ReflectionHelpers.setField(postCall, "mIncoming", true);
        ReflectionHelpers.setField(postCall, "mState", EnrichedCallingPostCall.State.STATE_RECEIVED);
        COMLibApp.post(() -> ShadowPostCallAPI.subscribers.forEach(s -> s.onIncomingPostCall(postCall, null)));
    }

    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
