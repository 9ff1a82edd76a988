package com.lanretix.android.cmail.provisioning;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.wizards.StartFlow;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app on its main screen after a provisioned start, where the engine's later requests reach the user. */
final class ProvisioningFlow {
    private ProvisioningFlow() {
    }

    static void mainScreen() throws Exception {
        AppHost.startProvisioned();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StartFlow.awaitScreen(TabNavActivity.class);
    }

    /** A callback of the engine's, as it hands them to the app with a request. */
    static <T> T engineCallback(Class<T> type) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, 1L));
    }
}
