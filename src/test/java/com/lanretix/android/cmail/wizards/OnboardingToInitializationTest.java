package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanretix.android.cmail.provisioning.ProvisioningManager;
import com.lanretix.android.cmail.wizards.onboarding.ui.InitializationActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PermissionUtils;
import unnamed.ProvisioningManagerImpl;

/**
 * Once the user has granted the start permissions, onboarding (no wizard pages are delivered with
 * this app) moves provisioning to COMLIB_INITIALIZING: the engine's initialization is started and
 * the initialization screen replaces onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingToInitializationTest {
    @Test
    public void grantedPermissionsLeadFromOnboardingToInitialization() {
        // The engine cannot complete its start on this host (see notes); its failure on the
        // initialization thread must not end the test JVM through the app's crash handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getRequiredPermissions());
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).state);
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(InitializationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }
}
