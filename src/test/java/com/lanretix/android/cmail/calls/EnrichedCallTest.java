package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntentCreator;

/**
 * Job: the enriched call screen, as a chat thread's call entry opens it for a peer with enriched
 * calling; its make-call button starts the call to that peer through the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrichedCallTest {
    @Test
    public void theMakeCallButtonStartsTheCall() throws Exception {
        CallsTestSupport.engineAccount();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+14155550131").build();
        Intent open = IntentCreator.INSTANCE.createEnrichedCallIntent(RuntimeEnvironment.getApplication(), peer,
                CallDefinitions.CallType.CALLTYPE_VOICE, "chat-thread", 2);
        EnrichedCallActivity screen = Robolectric.buildActivity(EnrichedCallActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        View makeCall = screen.findViewById(R.id.iv_make_call);
        assertTrue(makeCall.isShown() && makeCall.isEnabled());
        makeCall.performClick();

        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the app is not the phone's dialer: the phone app takes the number
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("+14155550131", call.getData().getSchemeSpecificPart());
    }
}
