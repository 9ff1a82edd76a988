package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.provisioning.ui.terms.TermsAndConditionsActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.DatabaseConfigurationActivity;
import com.lanretix.android.cmail.wizards.onboarding.ui.InitializationActivity;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.COMLibCore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.HashUtils;

/**
 * The engine can't decrypt its databases (ErrorDBCrypt) on a device whose IMEI the app can't read:
 * the database configuration screen asks for it; once the user enters a whole IMEI, the engine
 * starts again with the key made from it and the start goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseConfigurationTest {
    @Test
    public void imeiTheUserEntersReachesTheEngineAndTheStartGoesOn() throws InterruptedException {
        StartFlow.launch(COMLibCore.State.ErrorDBCrypt);
        StartFlow.passOnboarding();
        Activity screen = StartFlow.awaitScreen(DatabaseConfigurationActivity.class);
        assertEquals(screen.getString(R.string.database_configuration_dual_sim_hint),
            ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals(screen.getString(R.string.database_configuration_message),
            ((TextView) screen.findViewById(R.id.message_text)).getText().toString());
        TextView imei = screen.findViewById(R.id.input_field);
        imei.setText("49015420323751");
        assertFalse(screen.findViewById(R.id.positive_button).isEnabled());
        imei.setText("490154203237518");
        assertTrue(screen.findViewById(R.id.positive_button).isEnabled());
        // With the key made from this IMEI the engine opens its databases.
        EngineStandIn.coreState = COMLibCore.State.Valid;
        screen.findViewById(R.id.positive_button).performClick();
        StartFlow.awaitScreen(InitializationActivity.class);
        List<String> keys = ReflectionHelpers.getField(COMLibApp.getCoreConfig(), "mDbPreviousKeys");
        assertTrue(keys.contains(HashUtils.hash("490154203237518".getBytes())));
        StartFlow.awaitScreen(TermsAndConditionsActivity.class);
    }
}
