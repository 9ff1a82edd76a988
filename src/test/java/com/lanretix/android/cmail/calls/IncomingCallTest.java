package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.receiver.VolumeKeysReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import unnamed.CallIngoingFragment;
import unnamed.OngoingCallFragment;

/** Job: a call comes in; the call screen it opens shows it ringing, and the user answers (the call then runs, not held) or declines. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCallsCallAPI.class)
public class IncomingCallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallsManager.instance = null;
        CallsManager.getInstance();
        ShadowCallsCallAPI.actions.clear();
    }

    /** The call rings: the call screen the app opens for it. */
    private FragmentActivity ring(String number) throws Exception {
        CallStandIn.ring(CallsTestSupport.call(5, Call.Tech.TECH_VOIP, Call.State.STATE_RINGING, number, true));
        CallsTestSupport.settle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(
                Class.forName(screen.getComponent().getClassName()).asSubclass(FragmentActivity.class), screen).setup().get();
        CallsTestSupport.settle();
        return activity;
    }

    @Test
    public void answeredCallMovesToTheOngoingScreen() throws Exception {
        FragmentActivity screen = ring("+14155550105");
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(CallIngoingFragment.class.getName()));
        screen.findViewById(R.id.iv_answer_call_voice).performClick();
        CallsTestSupport.settle();
        assertEquals(Collections.singletonList("answer +14155550105"), ShadowCallsCallAPI.actions);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(OngoingCallFragment.class.getName()));
        TextView duration = screen.findViewById(R.id.tv_call_duration);
        assertTrue(duration.isShown());
        assertTrue(duration.getText().toString(), duration.getText().toString().matches("\\d+:\\d\\d"));
    }

    @Test
    public void declinedCallIsRejectedAndTheScreenCloses() throws Exception {
        FragmentActivity screen = ring("+14155550106");
        screen.findViewById(R.id.iv_reject_call).performClick();
        CallsTestSupport.settle();
        assertEquals(Arrays.asList("reject +14155550106"), ShadowCallsCallAPI.actions);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVolumeKeyPressSilencesTheRingingCall() throws Exception {
        ring("+14155550107");
        new VolumeKeysReceiver().onReceive(app, new Intent("android.media.VOLUME_CHANGED_ACTION"));
        CallsTestSupport.settle();
        assertEquals(Collections.singletonList("mute +14155550107"), ShadowCallsCallAPI.actions);
    }
}
