package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.reconfigure.ReconfigureActivity;
import com.lanretix.android.cmail.wizards.StartFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The operator's server logs this client out (the engine's "urn:wit:rcs:logout" system request,
 * which the app subscribes to at start): the reconfigure screen tells the user it is logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconfigureTest {
    @Test
    public void serverLogoutShowsTheLoggingOutScreen() throws Exception {
        ProvisioningFlow.mainScreen();
        ControlManager.getInstance().onSystemRequest("urn:wit:rcs:logout", "");
        Activity screen = StartFlow.awaitScreen(ReconfigureActivity.class);
        assertEquals(screen.getString(R.string.logout_screen_logging_out),
            ((TextView) screen.findViewById(R.id.tv_reconfigure_state)).getText().toString());
    }
}
