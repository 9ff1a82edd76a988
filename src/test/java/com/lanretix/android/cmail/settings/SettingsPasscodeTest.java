package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.privacy.AppPrivacyManager;
import com.lanretix.android.cmail.privacy.ui.AppPasscodeAuthenticationActivity;
import com.lanretix.android.cmail.privacy.ui.AppPasscodeConfigurationActivity;
import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrivacyManagerImpl;
import unnamed.PasscodeHelper;

/** Job: an app passcode chosen in the privacy settings locks the app; only that passcode opens it again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPasscodeTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Intent tapRow(Intent list, String settingId) {
        ActivityController<SettingsListActivity> controller = Robolectric.buildActivity(SettingsListActivity.class, list);
        screens.add(controller);
        return SettingsTestSupport.tap(SettingsTestSupport.openList(controller), settingId);
    }

    private static void type(FragmentActivity screen, int container, String passcode) {
        View keypad = screen.getSupportFragmentManager().findFragmentById(container).requireView();
        for (char digit : passcode.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(digit)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the shake of a wrong passcode ends
    }

    private static boolean locked() {
        return ((AppPrivacyManagerImpl) AppPrivacyManager.getInstance()).locked;
    }

    @Test
    public void aPasscodeChosenTwiceLocksTheAppUntilItIsEntered() throws Exception {
        // Android makes the app's content providers as the process starts: the process lifecycle's with them
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lanretix.android.cmail.androidx-startup");
        SettingsTestSupport.engineStarted();
        Intent privacy = tapRow(tapRow(SettingsTestSupport.settingsMenu(),
                "joyn_settings"), "privacy_settings");
        AppPasscodeConfigurationActivity choose = open(AppPasscodeConfigurationActivity.class, tapRow(privacy, "setting_passcode_protection"));
        type(choose, R.id.fl_fragment, "1234");
        type(choose, R.id.fl_fragment, "1235");
        assertFalse(PasscodeHelper.hasPasscode());
        type(choose, R.id.fl_fragment, "1234");
        type(choose, R.id.fl_fragment, "1234");
        // asked whether message previews stay on, the user keeps them
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_negative).performClick();
        assertTrue(PasscodeHelper.hasPasscode());
        assertTrue(choose.isFinishing());

        // the user leaves the app and comes back to it
        screens.forEach(screen -> screen.pause().stop());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(locked());
        Intent ask = shadowOf(open(SettingsAboutActivity.class, null)).getNextStartedActivity();
        assertEquals(AppPasscodeAuthenticationActivity.class.getName(), ask.getComponent().getClassName());
        AppPasscodeAuthenticationActivity unlock = open(AppPasscodeAuthenticationActivity.class, ask);
        type(unlock, android.R.id.content, "4321");
        assertTrue(locked());
        assertFalse(unlock.isFinishing());
        type(unlock, android.R.id.content, "1234");
        assertFalse(locked());
        assertTrue(unlock.isFinishing());
    }
}
