package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.SecondarySplashScreenActivity;
import com.lanretix.android.cmail.SecondaryTabNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher's second entry leads to the secondary home, whose bar takes every module with a
 * tab; each tab it offers opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryLauncherTest {
    @Test
    public void secondLauncherEntryOpensTheSecondaryHome() throws Exception {
        AppHost.userGrants();
        AppHost.startedBefore();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SecondarySplashScreenActivity.class, launch).setup();
        SecondaryTabNavActivity home = StartFlow.awaitScreen(SecondaryTabNavActivity.class);
        BottomNavigationView tabs = home.findViewById(R.id.bb_navlayout);
        assertTrue(tabs.getMenu().size() > 1);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            MenuItem tab = tabs.getMenu().getItem(i);
            tabs.setSelectedItemId(tab.getItemId());
            ShadowLooper.idleMainLooper();
            assertTrue(tab.getTitle().toString(), home.getSupportFragmentManager().findFragmentByTag(home.currentTab).isVisible());
        }
    }
}
