package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.wizards.StartFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: at a later start, with the junk filter app (the junk messages content provider) missing,
 * the main screen asks the user to register with it to report junk.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkRegisterDialogTest {
    @Test
    public void theMainScreenAsksToRegisterWithTheJunkFilterApp() throws Exception {
        AppHost.userGrants();
        AppHost.startedBefore();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StartFlow.awaitScreen(TabNavActivity.class);
        assertTrue(Background.waitFor(() -> Background.shownDialog("Report junk") != null, 20000));

        Dialog register = Background.shownDialog("Report junk");
        assertEquals("To report junk messages, install or update the junk filter app and register with it.",
                ((TextView) register.findViewById(R.id.wmc_dialog_message)).getText().toString());
        assertEquals("Register", ((TextView) register.findViewById(R.id.wmc_dialog_action_positive)).getText().toString());
        assertEquals("Cancel", ((TextView) register.findViewById(R.id.wmc_dialog_action_negative)).getText().toString());
    }
}
