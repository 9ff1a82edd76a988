package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.core.CoreUserInputService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BOOT_COMPLETED is dropped while the control manager is not initialized; once it is, the boot
 * starts the core input service and the engine early.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedTest {
    @Test
    public void bootStartsTheCoreServiceOnlyOnceInitialized() throws Exception {
        AppHost.userGrants();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(Background.waitFor(() -> Background.started(CoreUserInputService.class), 500));
        AppHost.startProvisioned();
        Background.started(CoreUserInputService.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(Background.waitFor(() -> Background.started(CoreUserInputService.class), 20000));
    }
}
