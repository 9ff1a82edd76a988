package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.OnboardingActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A first start on a device where the user has granted nothing yet: onboarding shows its pages,
 * and each tap of Continue asks for what is still missing (the SMS role, then the permissions),
 * until the engine's initialization starts and the engine asks for its terms.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingToInitializationTest {
    @Test
    public void onboardingAsksForTheSmsRoleAndPermissionsThenInitializationStarts() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(System.out));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        RoleManager roles = RuntimeEnvironment.getApplication().getSystemService(RoleManager.class);
        // The device's screen that asks the user for a role.
        ComponentName roleScreen = new ComponentName(roles.createRequestRoleIntent(RoleManager.ROLE_SMS).getPackage(), "RequestRoleActivity");
        IntentFilter roleRequests = new IntentFilter(RoleManager.ACTION_REQUEST_ROLE);
        roleRequests.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(roleScreen);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(roleScreen, roleRequests);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        Activity onboarding = StartFlow.awaitScreen(OnboardingActivity.class);
        assertEquals(onboarding.getString(R.string.wizard_title_default_sms_app),
            ((TextView) onboarding.findViewById(R.id.tv_onboarding_title)).getText().toString());
        StartFlow.tapContinue(onboarding);
        ShadowActivity.IntentForResult roleRequest = shadowOf(onboarding).getNextStartedActivityForResult();
        while (roleRequest.requestCode < 0) {
            roleRequest = shadowOf(onboarding).getNextStartedActivityForResult();
        }
        assertEquals(RoleManager.ROLE_SMS, roleRequest.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(onboarding).receiveResult(roleRequest.intent, Activity.RESULT_OK, null);

        StartFlow.tapContinue(onboarding);
        ShadowActivity.PermissionsRequest asked = shadowOf(onboarding).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartFlow.tapContinue(onboarding);
        assertTrue(onboarding.isFinishing());
        StartFlow.awaitInitialization();
        StartFlow.awaitScreen(TermsAndConditionsActivity.class);
    }
}
