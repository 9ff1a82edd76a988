package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.backup.ui.BackupFoundActivity;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.lanretix.android.cmail.wizards.welcomewizard.WelcomeWizardActivity;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.api.SIMManagerDefinitions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BackupConstants;
import unnamed.PreferencesManager;

/**
 * A first start goes from the launcher through the onboarding pages, the engine's initialization
 * and the terms the engine asks the user to accept, the welcome wizard's page and the offer of a
 * backup (declined) to the main screen, whose tabs each open their screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartToMainScreenTest {
    @Test
    public void firstStartLeadsThroughTermsToTheMainScreenTabs() throws InterruptedException {
        StartFlow.launch(COMLibCore.State.Valid);
        StartFlow.passOnboarding();
        Activity terms = StartFlow.awaitScreen(TermsAndConditionsActivity.class);
        assertTrue(terms.findViewById(R.id.terms_button_positive).isEnabled());
        terms.findViewById(R.id.terms_button_positive).performClick();
        Activity welcome = StartFlow.awaitScreen(WelcomeWizardActivity.class);
        assertEquals(welcome.getString(R.string.wizard_title_welcome),
            ((TextView) welcome.findViewById(R.id.tv_onboarding_title)).getText().toString());
        StartFlow.tapContinue(welcome, R.id.fl_fragment);
        StartFlow.awaitScreen(BackupFoundActivity.class).findViewById(R.id.fb_not_now_button).performClick();
        TabNavActivity main = StartFlow.awaitScreen(TabNavActivity.class);
        assertEquals(SIMManagerDefinitions.State.ENABLED, COMLibApp.comLibInstance().apis().simManager().getState());
        // Kept for the next launches, which then skip initialization (SecondLaunchTest) and the backup offer.
        assertTrue(PreferencesManager.getInstance(true).getLong("first_valid_configuration", 0L) > 0L);
        assertFalse(BackupConstants.utils.isBackUpFoundInfoDialogToShow());
        assertEquals("Chat", main.currentTab);
        BottomNavigationView tabs = main.findViewById(R.id.bb_navlayout);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            MenuItem tab = tabs.getMenu().getItem(i);
            tabs.setSelectedItemId(tab.getItemId());
            ShadowLooper.idleMainLooper();
            assertTrue(tab.getTitle().toString(), main.getSupportFragmentManager().findFragmentByTag(main.currentTab).isVisible());
        }
    }
}
