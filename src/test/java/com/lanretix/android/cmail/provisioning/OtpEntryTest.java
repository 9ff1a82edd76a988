package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;
import com.lanretix.android.cmail.wizards.StartFlow;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.UserInputInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void aWrongCodeIsToldOnTheCodeScreen() throws Exception {
        // Android makes the app's content providers as the process starts: the process lifecycle's with them
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lanretix.android.cmail.androidx-startup");
        ShadowOtpCallback.answers.clear();
        ProvisioningFlow.mainScreen();
        COMLibApp.post(() -> COMLibApp.getUserInput().requestOTP(ProvisioningFlow.engineCallback(UserInputInterface.OTPCallback.class), 0));
        Activity screen = StartFlow.awaitScreen(ProvisioningActivity.class);
        ShadowLooper.idleMainLooper();
        ((TextView) screen.findViewById(R.id.et_number)).setText("482916");
        screen.findViewById(R.id.btn_next).performClick();
        // the engine finds the code wrong and asks for it again
        COMLibApp.post(() -> COMLibApp.getUserInput().requestOTP(ProvisioningFlow.engineCallback(UserInputInterface.OTPCallback.class), 1));
        Dialog wrong = null;
        for (int i = 0; i < 400 && wrong == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            DialogFragment shown = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("WMC_DIALOG_com.lanretix.android.cmail.USER_INPUT_OTP_WRONG");
            wrong = shown == null ? null : shown.getDialog();
        }
        assertTrue("the wrong code dialog is shown on the code screen", wrong != null && wrong.isShowing());
        assertEquals(screen.getString(R.string.dialog_provisioning_wrong_otp_title),
            ((TextView) wrong.findViewById(R.id.wmc_dialog_title)).getText().toString());
        // the user closes it and types the right code
        wrong.findViewById(R.id.wmc_dialog_action_positive).performClick();
        ShadowLooper.idleMainLooper();
        ((TextView) screen.findViewById(R.id.et_number)).setText("482915");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(List.of("true:482916", "true:482915"), ShadowOtpCallback.answers);
        ShadowOtpCallback.answers.clear();
    }
}
