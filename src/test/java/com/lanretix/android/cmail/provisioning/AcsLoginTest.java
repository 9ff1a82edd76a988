package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningLoginACSActivity;
import com.lanretix.android.cmail.wizards.StartFlow;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ServiceProvider;
import com.dortatra.wcl.UserInputInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The engine asks for the user's identity at one of its service providers: on the login screen
 * the user picks the provider and types the number; the confirmed number and provider reach the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AcsLoginTest.ShadowIdentityCallback.class)
public class AcsLoginTest {
    /** Test-only: the engine's primary identity callback records the identities the app answers with. */
    @Implements(UserInputInterface.PrimaryIdentityCallback.class)
    public static class ShadowIdentityCallback {
        static final List<String> answers = new ArrayList<>();

        @Implementation
        protected void doPrimaryIdentityCallback(boolean accepted, int type, String value, ServiceProvider provider) {
            answers.add(accepted + ":" + value + "@" + provider.getNetworkName());
        }
    }

    private static ServiceProvider provider(String country, String code, String network) {
        ServiceProvider provider = new ServiceProvider();
        provider.setCountryName(country);
        provider.setInternationalPrefix(code);
        provider.setCountryCode(code);
        provider.setNetworkName(network);
        return provider;
    }

    @Test
    public void identityTheUserConfirmsReachesTheEngine() throws Exception {
        ProvisioningFlow.mainScreen();
        UserInputInterface.PrimaryIdentityCallback request = ProvisioningFlow.engineCallback(UserInputInterface.PrimaryIdentityCallback.class);
        List<ServiceProvider> providers = new ArrayList<>(List.of(provider("Spain", "34", "Alpha"), provider("Portugal", "351", "Beta")));
        COMLibApp.post(() -> COMLibApp.getUserInput().requestPrimaryIdentity(request, providers, 0));
        Activity screen = StartFlow.awaitScreen(ProvisioningLoginACSActivity.class);
        ((Spinner) screen.findViewById(R.id.sp_country)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((TextView) screen.findViewById(R.id.et_number)).setText("912345678");
        screen.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("true:912345678@Beta"), ShadowIdentityCallback.answers);
    }
}
