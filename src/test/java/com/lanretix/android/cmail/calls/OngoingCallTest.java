package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.ui.CallsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntentCreator;

/**
 * Job: the ongoing call screen shows the connected call and closes once the engine reports that
 * the peer hung up. Its hang-up, keypad and hold are not tried:
 * CallsOngoingControlFragment.updateCallButtons hides them, and the call notification that offers
 * hang-up goes to the calls channel, which this version never creates.
 */
@RunWith(RobolectricTestRunner.class)
public class OngoingCallTest {
    @Test
    public void theScreenShowsTheCallAndClosesWhenThePeerHangsUp() throws Exception {
        CallsTestSupport.engineAccount();
        CallsManager.instance = null;
        CallsManager.getInstance();
        CallStandIn.report(CallsTestSupport.call(4, Call.Tech.TECH_VOIP, Call.State.STATE_CONNECTED, "+14155550103", false));
        CallsTestSupport.settle();
        Activity screen = Robolectric.buildActivity(CallsActivity.class, IntentCreator.createCallsIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.unregistered_user_suggestion, "+14155550103"),
                ((TextView) screen.findViewById(R.id.tv_call_name)).getText().toString());
        assertEquals(screen.getString(R.string.ip_call), ((TextView) screen.findViewById(R.id.tv_call_tech)).getText().toString());
        assertFalse(screen.isFinishing());

        CallStandIn.report(CallsTestSupport.call(4, Call.Tech.TECH_VOIP, Call.State.STATE_DISCONNECTED, "+14155550103", false));
        CallsTestSupport.settle();
        assertTrue(screen.isFinishing());
    }
}
