package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.provider.Telephony;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.dortatra.wcl.api.COMLibCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The terms the engine asks for can be accepted only once the app is the SMS app (consent). */
@RunWith(RobolectricTestRunner.class)
public class TermsConsentTest {
    @Test
    public void termsCannotBeAcceptedUntilTheAppIsTheSmsApp() throws InterruptedException {
        StartFlow.launch(COMLibCore.State.Valid);
        StartFlow.passOnboarding();
        // While the engine starts, the user makes another app the SMS app; the system tells the app.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_SMS);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.ACTION_DEFAULT_SMS_PACKAGE_CHANGED)
            .putExtra(Telephony.Sms.Intents.EXTRA_IS_DEFAULT_SMS_APP, false).setPackage(app.getPackageName()));
        Activity terms = StartFlow.awaitScreen(TermsAndConditionsActivity.class);
        assertTrue(terms.findViewById(R.id.terms_button_negative).isEnabled());
        assertFalse(terms.findViewById(R.id.terms_button_positive).isEnabled());
        // With the terms shown, the user makes the app the SMS app again; the terms can be accepted.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.ACTION_DEFAULT_SMS_PACKAGE_CHANGED)
            .putExtra(Telephony.Sms.Intents.EXTRA_IS_DEFAULT_SMS_APP, true).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(terms.findViewById(R.id.terms_button_positive).isEnabled());
    }
}
