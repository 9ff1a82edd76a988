package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialAction;
import unnamed.WmcCsCall;

/** The rule the calls controller rests on: the current calls kept from engine events. */
@RunWith(RobolectricTestRunner.class)
public class CallsRulesTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        CallsManager.instance = null;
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
}
