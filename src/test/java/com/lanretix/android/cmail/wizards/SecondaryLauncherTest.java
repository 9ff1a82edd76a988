package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanretix.android.cmail.SecondarySplashScreenActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher's second entry starts the same provisioning flow as the first one, and the flow
 * keeps the secondary-launcher mark on each screen it opens, so that it ends in the secondary home.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryLauncherTest {
    @Test
    public void secondLauncherEntryOpensOnboardingInSecondaryMode() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SecondarySplashScreenActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_SECONDARY_LAUNCHER", false));
        assertTrue(splash.isFinishing());
    }
}
