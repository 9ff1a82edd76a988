package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ServiceProvider;
import com.dortatra.wcl.UserInputInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.UserInputImpl;

/**
 * The engine's provisioning requests to the app's user input (WmcApplication's UserInputInterface):
 * which ones the app answers at once and which it keeps for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTermsCallback.class, ShadowMsisdnCallback.class})
public class ProvisioningUserInputTest {
    private final UserInputInterface input = ((COMLibApp) COMLibApp.getContext()).getUserInputInterface();

    private void showCachedTerms(Map<String, String> extras)  {
        input.showTerms(ProvisioningFlow.engineCallback(UserInputInterface.TermsCallback.class), "Terms", "Text", "No", true, false, 1,
                new HashMap<>(extras), true);
    }

    @Test
    public void cachedTermsAreAcceptedForTheUserOnlyWithNoExtraButTheMvno()  {
        ShadowTermsCallback.answers.clear();
        showCachedTerms(Map.of("/application/serviceproviderext/mvno", "1"));
        assertEquals(List.of(true), ShadowTermsCallback.answers);
        assertNull(UserInputImpl.pendingTerms);
        assertTrue(UserInputImpl.Companion.getTermsAccepted());

        // A second extra beside the MVNO one: the user has to accept them on the terms screen.
        showCachedTerms(Map.of("/application/serviceproviderext/mvno", "1", "/application/other", "x"));
        assertEquals(1, ShadowTermsCallback.answers.size());
        assertNotNull(UserInputImpl.pendingTerms);
        assertEquals("Terms", UserInputImpl.pendingTerms.getTitle());
    }


    @Test
    public void msisdnRequestIsAnsweredWithTheNumberTheUserRetriedWith()  {
        ShadowMsisdnCallback.answers.clear();
        UserInputImpl.Companion.submitMsisdn("+34600111222", new ServiceProvider());
        input.requestMSISDN(ProvisioningFlow.engineCallback(UserInputInterface.MSISDNCallback.class), 0);
        assertEquals(List.of("true:+34600111222"), ShadowMsisdnCallback.answers);
        assertNull(UserInputImpl.msisdnCallback);

        // The retried number is used once: the next request waits for the user.
        input.requestMSISDN(ProvisioningFlow.engineCallback(UserInputInterface.MSISDNCallback.class), 0);
        assertEquals(1, ShadowMsisdnCallback.answers.size());
        assertNotNull(UserInputImpl.msisdnCallback);
    }
}
