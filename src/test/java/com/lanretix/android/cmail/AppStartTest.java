package com.lanretix.android.cmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app starts as the manifest declares it: its application class, then the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstStartGoesFromTheSplashScreenToOnboarding() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WmcApplication);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
