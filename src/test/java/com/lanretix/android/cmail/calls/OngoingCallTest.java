package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.IntentCreator;

/**
 * Job: the ongoing call screen; its end-call button hangs the call up in the engine, and the screen
 * closes once the engine reports the call ended; its keypad sends the keys as DTMF tones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCallsCallAPI.class)
public class OngoingCallTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        CallsManager.instance = null;
        ShadowCallsCallAPI.actions.clear();
    }

    private Activity callScreen(String number) throws Exception {
        CallsManager.getInstance();
        CallStandIn.report(CallsTestSupport.call(4, Call.Tech.TECH_VOIP, Call.State.STATE_CONNECTED, number, false));
        CallsTestSupport.settle();
        Activity screen = Robolectric.buildActivity(CallsActivity.class, IntentCreator.createCallsIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void endCallButtonHangsUpTheCurrentCallAndTheScreenCloses() throws Exception {
        Activity screen = callScreen("+14155550103");
        screen.findViewById(R.id.iv_call_terminate).performClick();
        assertEquals(Collections.singletonList("hangup +14155550103"), ShadowCallsCallAPI.actions);
        assertFalse(screen.isFinishing());
        CallsTestSupport.settle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keypadSendsTheKeysToTheCall() throws Exception {
        Activity screen = callScreen("+14155550107");
        screen.findViewById(R.id.iv_call_open_dialer).performClick();
        CallsTestSupport.settle();
        ViewGroup keys = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.gl_ongoing_dialer_keys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if ("5".equals(keys.getChildAt(i).getTag())) {
                keys.getChildAt(i).performClick();
            }
        }
        assertEquals(Collections.singletonList("dtmf 5"), ShadowCallsCallAPI.actions);
    }
}
