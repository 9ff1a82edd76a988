package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;
import com.lanretix.android.cmail.wizards.StartFlow;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.UserInputInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AttributeManager;

/**
 * The engine asks for the user's number: the number screen opens with its title and the
 * account's country code; a number too short is refused, and one the user confirms is handed to
 * the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMsisdnCallback.class)
public class MsisdnProvisioningTest {
    @Test
    public void numberTheUserConfirmsReachesTheEngine() throws Exception {
        ProvisioningFlow.mainScreen();
        COMLibApp.comLibInstance().getUriConfig().setCountryCode("34");
        UserInputInterface.MSISDNCallback request = ProvisioningFlow.engineCallback(UserInputInterface.MSISDNCallback.class);
        COMLibApp.post(() -> COMLibApp.getUserInput().requestMSISDN(request, 0));
        Activity screen = StartFlow.awaitScreen(ProvisioningActivity.class);
        assertEquals(screen.getString(AttributeManager.INSTANCE.getResourceId(R.attr.textProvisioningPhone)),
            ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+34", ((TextView) screen.findViewById(R.id.tv_country_code)).getText().toString());

        TextView number = screen.findViewById(R.id.et_number);
        number.setText("60011");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(screen.getString(R.string.dialog_msisdn_warn), ShadowToast.getTextOfLatestToast());
        number.setText("600111222");
        screen.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("true:600111222"), ShadowMsisdnCallback.answers);
    }

    @Test
    public void registeringStaysShownWhenTheScreenTurns() throws Exception {
        ShadowMsisdnCallback.answers.clear();
        ProvisioningFlow.mainScreen();
        UserInputInterface.MSISDNCallback request = ProvisioningFlow.engineCallback(UserInputInterface.MSISDNCallback.class);
        COMLibApp.post(() -> COMLibApp.getUserInput().requestMSISDN(request, 0));
        Intent started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(started == null ? 50 : 0);
        }
        assertEquals(ProvisioningActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ProvisioningActivity> controller = Robolectric.buildActivity(ProvisioningActivity.class, started).setup();
        Activity screen = controller.get();
        ((TextView) screen.findViewById(R.id.et_number)).setText("600111222");
        screen.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.layout_register).isShown());

        // Turning the device recreates the screen; the number is still being registered.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get() != screen && controller.get().findViewById(R.id.layout_register).isShown());
        assertEquals(List.of("true:600111222"), ShadowMsisdnCallback.answers);
    }
}
