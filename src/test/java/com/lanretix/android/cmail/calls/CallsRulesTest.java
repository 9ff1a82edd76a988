package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import unnamed.Call2;
import unnamed.DialAction;
import unnamed.Peer;
import unnamed.StartCallParams;
import unnamed.WmcCsCall;

/** The rules the calls controller rests on: the current calls kept from engine events, and how a call is dialled. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCallsCallAPI.class)
public class CallsRulesTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        CallsManager.instance = null;
        ShadowCallsCallAPI.actions.clear();
    }

    @Test
    public void csCallKeepsItsAnswerTimeAndLeavesWhenDisconnected() throws Exception {
        DialAction calls = (DialAction) CallsManager.getInstance();
        CallStandIn.report(CallsTestSupport.call(7, Call.Tech.TECH_CS, Call.State.STATE_CONNECTED, "+14155550100", false));
        CallsTestSupport.settle();
        long answered = ((WmcCsCall) calls.getCalls().get(0)).callAnswered;
        assertTrue(answered > 0);
        Thread.sleep(5);
        CallStandIn.report(CallsTestSupport.call(7, Call.Tech.TECH_CS, Call.State.STATE_CONNECTED, "+14155550100", false));
        CallsTestSupport.settle();
        assertEquals(1, calls.getCalls().size());
        assertEquals(answered, ((WmcCsCall) calls.getCalls().get(0)).callAnswered);
        CallStandIn.report(CallsTestSupport.call(8, Call.Tech.TECH_UNKNOWN, Call.State.STATE_CONNECTED, "+14155550101", false));
        CallsTestSupport.settle();
        assertEquals(1, calls.getCalls().size());
        CallStandIn.report(CallsTestSupport.call(7, Call.Tech.TECH_CS, Call.State.STATE_DISCONNECTED, "+14155550100", false));
        CallsTestSupport.settle();
        assertTrue(calls.getCalls().isEmpty());
    }

    @Test
    public void serviceCode31HidesTheCallerIdAndWithoutPolicyTheDialerOpens() {
        StartCallParams params = new StartCallParams();
        params.setPeers(Collections.singleton(new Peer.Builder("+14155550100").setServiceCode("31").build()));
        params.setUseActionCall(false);
        assertEquals(0, ((DialAction) CallsManager.getInstance()).dial(params));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("#31#+14155550100", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void holdAndResumeGoToTheEngineForTheCallPeer() throws Exception {
        DialAction calls = (DialAction) CallsManager.getInstance();
        CallStandIn.report(CallsTestSupport.call(3, Call.Tech.TECH_VOIP, Call.State.STATE_CONNECTED, "+14155550102", false));
        CallsTestSupport.settle();
        Call2 current = calls.getCalls().get(0);
        calls.setHold(current, true);
        calls.setHold(current, false);
        assertEquals(java.util.Arrays.asList("hold +14155550102", "unhold +14155550102"), ShadowCallsCallAPI.actions);
    }
}
