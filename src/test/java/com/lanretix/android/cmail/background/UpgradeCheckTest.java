package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Telephony;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.core.CoreUserInputService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The upgrade check is due at every start (none was ever made) but none is made: the app is in
 * the background and no check URL is configured. The timer then waits its interval instead of
 * firing again at once, and an SMS that arrives meanwhile gets the shared executor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineLog.class)
public class UpgradeCheckTest {
    @Test
    public void skippedCheckWaitsItsIntervalAndAnIncomingSmsIsHandled() throws Exception {
        AppHost.startProvisioned();
        Background.started(CoreUserInputService.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        assertTrue(Background.waitFor(() -> Background.started(CoreUserInputService.class), 20000));
        assertEquals(1, ShadowEngineLog.count("AppUpgradeManager | checkForNewUpdateIfRequired"));
    }
}
