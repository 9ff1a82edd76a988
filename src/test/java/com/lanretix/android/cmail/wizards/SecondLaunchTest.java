package com.lanretix.android.cmail.wizards;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.TabNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A launch after a completed first start (its first valid configuration kept) goes from the
 * splash screen straight to the main screen, without initialization or terms.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondLaunchTest {
    @Test
    public void launchAfterACompletedFirstStartOpensTheMainScreen() throws Exception {
        AppHost.userGrants();
        AppHost.startedBefore();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StartFlow.awaitScreen(TabNavActivity.class);
    }
}
