package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;
import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.IntentCreator;

/**
 * Job: a peer with enriched calling calls and the user misses it; the chat thread with the peer
 * shows the missed call, a tap on it opens the enriched call screen, which tells once the peer's
 * capabilities are checked that the call can be composed, and its make-call button starts the call
 * to that peer through the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallsTestSupport.Telephony.class)
public class EnrichedCallTest {
    @Test
    public void aMissedCallOfTheChatThreadOpensTheEnrichedCallThatCallsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineStandIn.configure("/application/services/composerauth", "1");
        CallsTestSupport.simReady();
        CallsTestSupport.engineAccount();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        URI peer = new URI.Builder().setScheme("tel").setUsername("+14155550131").build();
        CapabilityStandIn.report(peer, "RCSEENABLED", "IPCALL", "VIDEO", "ENRICHEDCALLINGCALLCOMPOSER");
        CallStandIn.ring(CallsTestSupport.call(7, Call.Tech.TECH_VOIP, Call.State.STATE_RINGING, "+14155550131", true));
        CallsTestSupport.settle();
        CallStandIn.report(CallsTestSupport.call(7, Call.Tech.TECH_VOIP, Call.State.STATE_DISCONNECTED, "+14155550131", true));
        CallsTestSupport.settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the call screen the ringing call opened
        }

        Activity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntent(app, peer)).setup().get();
        ArrayList<View> missed = new ArrayList<>();
        assertTrue(until(() -> {
            chat.findViewById(R.id.rv_chat_messages).findViewsWithText(missed, chat.getString(R.string.call_missed_call_voice_full),
                    View.FIND_VIEWS_WITH_TEXT);
            return !missed.isEmpty();
        }));
        View entry = (View) missed.get(0).getParent();
        assertTrue(entry.isShown() && entry.getHeight() > 0);
        entry.performClick();
        assertTrue(until(() -> shadowOf(chat).peekNextStartedActivity() != null));
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(EnrichedCallActivity.class.getName(), open.getComponent().getClassName());

        EnrichedCallActivity screen = Robolectric.buildActivity(EnrichedCallActivity.class, open).setup().get();
        // the peer's capabilities checked, the screen tells that the call can be composed
        ArrayList<View> ready = new ArrayList<>();
        assertTrue(until(() -> {
            screen.getWindow().getDecorView().findViewsWithText(ready, screen.getString(R.string.ready_to_compose),
                    View.FIND_VIEWS_WITH_TEXT);
            return !ready.isEmpty() && ready.get(0).isShown();
        }));
        View makeCall = screen.findViewById(R.id.iv_make_call);
        assertTrue(makeCall.isShown() && makeCall.isEnabled());
        makeCall.performClick();

        Intent call = shadowOf(app).getNextStartedActivity();
        // the app is not the phone's dialer: the phone app takes the number
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("+14155550131", call.getData().getSchemeSpecificPart());
        assertEquals(List.of(), crashes);
    }

    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
