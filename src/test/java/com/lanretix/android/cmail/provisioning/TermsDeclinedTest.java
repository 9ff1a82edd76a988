package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.lanretix.android.cmail.settings.ShadowAppSettingsInterface;
import com.lanretix.android.cmail.wizards.StartFlow;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.api.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A user who rejects the terms the engine asks for uses the app in SMS mode: the main screen opens
 * and the app turns its master switch off with the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppSettingsInterface.class)
public class TermsDeclinedTest {
    @Test
    public void decliningTheTermsLeadsToTheMainScreenWithChatFeaturesOff() throws Exception {
        StartFlow.launch(COMLibCore.State.Valid);
        StartFlow.passOnboarding();
        StartFlow.awaitScreen(TermsAndConditionsActivity.class).findViewById(R.id.terms_button_negative).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_destructive).performClick();
        StartFlow.awaitScreen(TabNavActivity.class);
        assertEquals(AppSettingsDefinitions.MasterSwitch.OFF.ordinal(),
            ShadowAppSettingsInterface.changed.get(Settings.SettingId.ID_APPSETTINGS_MASTERSWITCH));
    }
}
