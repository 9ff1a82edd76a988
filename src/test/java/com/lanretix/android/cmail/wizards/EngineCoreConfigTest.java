package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.CoreConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesManager;

/**
 * Initialization hands the engine its core configuration (WmcApplication.setupCoreConfig, called
 * by COMLibApp.setupCOMLib from the initialization task): for an install that has run before, the
 * config file and database paths under the app's files directory and its database keys.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineCoreConfigTest {
    @Test
    public void initializationConfiguresTheEngineForAReturningInstall() {
        PreferencesManager.getDefault().putLong("first_run_timestamp", 1L);
        PreferencesManager.getDefault().putInt("saved_application_version_code", 50406803);
        Context app = RuntimeEnvironment.getApplication();
        CoreConfig config = new CoreConfig();
        ((WmcApplication) app).setupCoreConfig(config);
        assertEquals(new File(app.getFilesDir(), "config.xml").getPath(), config.getConfigFilePath());
        assertTrue(config.getLegacyDBUpgrades());
        assertEquals(36, PreferencesManager.getDefault().getString("db_uuid", "").length());
    }
}
