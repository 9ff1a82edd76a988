package com.lanretix.android.cmail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.os.Environment;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.ControlManagerImpl;
import unnamed.ConversationIdMapper;
import unnamed.PermissionUtils;
import unnamed.PreferencesManager;
import unnamed.ProvisioningManagerImpl;
import unnamed.WelcomeWizard;
import unnamed.WelcomeWizardPages;

/**
 * Test host: the device and user's part of a start (what a user grants, room on the data
 * partition), and the app as it stands once the engine has started a provisioned account.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * The user has granted the start permissions and made the app the SMS app; the data partition
     * has room. A background failure, which on a device ends the process through the app's crash
     * handler, is printed.
     */
    public static void userGrants() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(System.out));
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        shadowOf(app).grantPermissions(PermissionUtils.getRequiredPermissions());
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
    }

    /**
     * What an earlier first start left: the engine's provisioned account, its first valid
     * configuration, and the user's passage through the onboarding pages, the welcome wizard and
     * the backup offer.
     */
    public static void startedBefore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineStandIn.provisionedBefore();
        WelcomeWizardPages.markPagesShown(ConversationIdMapper.parseWizard(
                ConversationIdMapper.loadOnboardingConfig(app), "onboarding_root", app).children);
        WelcomeWizard.markWizardSeen(533110);
        PreferencesManager.getDefault().putInt("preferences_backup_found_info_to_shown", -1); // answered ("Not now" leaves -1)
        PreferencesManager.getInstance(true).putLong("first_valid_configuration", System.currentTimeMillis());
    }

    /**
     * The app's own start of the engine (ControlManager.initialize, as the initialization screen
     * does) for an account provisioned on an earlier start (startedBefore); returns once
     * provisioning is VALID_RCS (12).
     */
    public static void startProvisioned() throws Exception {
        userGrants();
        startedBefore();
        // A new process's control layer, no engine made or provisioned yet (an earlier test's
        // application in this JVM left its states).
        ProvisioningManagerImpl provisioning = (ProvisioningManagerImpl) ProvisioningManager.getInstance();
        ControlManagerImpl control = (ControlManagerImpl) ControlManager.getInstance();
        provisioning.state = -3;
        provisioning.setSubscribed(false);
        control.comLibState = null;
        control.controlState = ControlManagerImpl.ControlState.COMLIB_IDLE;
        control.state = 0;
        control.reconfigureFlags = 0;
        control.initialize(0, false);
        for (int i = 0; i < 800 && provisioning.state != 12; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        if (provisioning.state != 12) {
            throw new AssertionError("provisioning state " + provisioning.state);
        }
    }

    /**
     * Play services present and up to date, as on a phone (a test that needs them, the map of the
     * location screen, names this shadow in its @Config).
     */
    @org.robolectric.annotation.Implements(com.google.android.gms.common.GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @org.robolectric.annotation.Implementation
        protected int isGooglePlayServicesAvailable(android.content.Context context) {
            return com.google.android.gms.common.ConnectionResult.SUCCESS;
        }
    }
}
