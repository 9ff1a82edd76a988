package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;
import com.lanretix.android.cmail.wizards.StartFlow;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.UserInputInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The engine asks for the one-time code it sent: the code the user types on the code screen reaches the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OtpEntryTest.ShadowOtpCallback.class)
public class OtpEntryTest {
    /** Test-only: the engine's OTP callback records the codes the app answers with. */
    @Implements(UserInputInterface.OTPCallback.class)
    public static class ShadowOtpCallback {
        static final List<String> answers = new ArrayList<>();

        @Implementation
        protected void doOTPCallback(boolean accepted, String code) {
            answers.add(accepted + ":" + code);
        }
    }

    @Test
    public void codeTheUserTypesReachesTheEngine() throws Exception {
        ProvisioningFlow.mainScreen();
        UserInputInterface.OTPCallback request = ProvisioningFlow.engineCallback(UserInputInterface.OTPCallback.class);
        COMLibApp.post(() -> COMLibApp.getUserInput().requestOTP(request, 0));
        Activity screen = StartFlow.awaitScreen(ProvisioningActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.acs_activation_login_password_hint),
            ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) screen.findViewById(R.id.et_number)).setText("482915");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(List.of("true:482915"), ShadowOtpCallback.answers);
    }
}
