package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.ui.CallsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.IntentCreator;

/** Job: the ongoing call screen; its end-call button hangs the call up in the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCallsCallAPI.class)
public class OngoingCallTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        CallsManager.instance = null;
        ShadowCallsCallAPI.actions.clear();
    }

    @Test
    public void endCallButtonHangsUpTheCurrentCall() throws Exception {
        CallsManager.getInstance();
        CallStandIn.report(CallsTestSupport.call(4, Call.Tech.TECH_VOIP, Call.State.STATE_CONNECTED, "+14155550103", false));
        CallsTestSupport.settle();
        Activity screen = Robolectric.buildActivity(CallsActivity.class, IntentCreator.createCallsIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.iv_call_terminate).performClick();
        assertEquals(Collections.singletonList("hangup +14155550103"), ShadowCallsCallAPI.actions);
    }
}
