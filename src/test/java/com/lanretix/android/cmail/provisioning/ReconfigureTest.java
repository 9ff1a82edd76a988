package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.SIMManagerDefinitions;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.lanretix.android.cmail.reconfigure.ReconfigureActivity;
import com.lanretix.android.cmail.wizards.StartFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The operator's server logs this client out (the engine's "urn:wit:rcs:logout" system request,
 * which the app subscribes to at start): the reconfigure screen shows the log-out done, and its
 * Log in takes the user through the terms, which the engine asks again, back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconfigureTest {
    @Test
    public void serverLogoutEndsAndLogInLeadsThroughTheTermsToTheMainScreen() throws Exception {
        ProvisioningFlow.mainScreen();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        EngineStandIn.systemRequest("urn:wit:rcs:logout", "");
        ReconfigureActivity screen = StartFlow.awaitScreen(ReconfigureActivity.class);
        // the screen's animation view reads its theme's animations (a drawable there fails to parse)
        assertNotNull(LottieCompositionFactory.fromRawResSync(screen, screen.getRawResId()).getValue());
        assertNotNull(LottieCompositionFactory.fromRawResSync(screen, screen.getAnimationResId()).getValue());
        TextView logIn = screen.findViewById(R.id.btn_reconfigure);
        View progress = screen.findViewById(R.id.ll_container);
        for (int i = 0; i < 400 && progress.getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // done: the progress gone, Log in shown
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(logIn.isShown());
        assertEquals(screen.getString(R.string.logout_screen_login_button), logIn.getText().toString());
        assertEquals(SIMManagerDefinitions.State.NOT_CONFIGURED, COMLibApp.comLibInstance().apis().simManager().getState());
        assertTrue(logIn.isEnabled());
        logIn.performClick();
        StartFlow.awaitScreen(TermsAndConditionsActivity.class).findViewById(R.id.terms_button_positive).performClick();
        StartFlow.awaitScreen(TabNavActivity.class);
        assertEquals(SIMManagerDefinitions.State.ENABLED, COMLibApp.comLibInstance().apis().simManager().getState());
        assertEquals(List.of(), crashes);
    }
}
