package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.api.SIMManagerDefinitions;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.WmcDialogHelper;

/**
 * The service is off on this network type: the splash screen shows its service authentication
 * dialog. A connectivity change then reaches the splash screen, which reads the network from the
 * platform service (the first to ask for it) and, on a cellular network, closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeTest {
    private static final String DIALOG = "com.lanretix.android.cmail.PROVISIONING_SERVICE_AUTH";

    @Test
    public void connectivityChangeClosesTheNetworkTypeDialog() throws Exception {
        AppHost.startProvisioned();
        // The network's state, told as the engine tells it: on its thread, after its own start events.
        COMLibApp.post(() -> EngineStandIn.subscribers(SIMManagerAPI.StateChangedEventCallback.class).forEach(l -> l.onStateChanged(
            SIMManagerDefinitions.State.DISABLED_CONFIG,
            SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_NETWORK_TYPE_CONFIG_DISABLED)));
        shadowOf(COMLibApp.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(Background.waitFor(() -> WmcDialogHelper.isDialogVisible(splash, DIALOG), 20000));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Background.waitFor(() -> !WmcDialogHelper.isDialogVisible(splash, DIALOG), 20000));
    }
}
