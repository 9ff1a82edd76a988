package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.InitializationActivity;
import com.dortatra.wcl.api.COMLibCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The terms the engine asks for can be accepted only once the app is the SMS app (consent). */
@RunWith(RobolectricTestRunner.class)
public class TermsConsentTest {
    @Test
    public void termsCannotBeAcceptedUntilTheAppIsTheSmsApp() throws InterruptedException {
        StartFlow.launch(false, COMLibCore.State.Valid);
        StartFlow.awaitScreen(InitializationActivity.class);
        Activity terms = StartFlow.awaitScreen(TermsAndConditionsActivity.class);
        assertTrue(terms.findViewById(R.id.terms_button_negative).isEnabled());
        assertFalse(terms.findViewById(R.id.terms_button_positive).isEnabled());
    }
}
