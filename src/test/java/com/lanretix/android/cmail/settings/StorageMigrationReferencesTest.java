package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.lanretix.android.cmail.control.migration.StorageMigrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Collections;

import unnamed.FileLocatorHolder;
import unnamed.PreferencesManager;

/** Rule of the storage migration: a moved file's references are released at the engine under its old path. */
@RunWith(RobolectricTestRunner.class)
public class StorageMigrationReferencesTest {
    @Test
    @Config(shadows = ShadowMigrationFileManagerAPI.class)
    public void aMovedFileReferencedTwiceIsReleasedTwiceAtItsOldPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getDefault().putInt("saved_application_version_code", 50400300);
        File old = new File(Environment.getExternalStorageDirectory(), "PlusMessage/.Private/song.mp3");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(app.getFilesDir().getParentFile(), 100_000, 100_000, 100_000);
        SettingsTestSupport.engineStarted();
        // two messages of the version before referenced the file
        FileLocatorHolder.getInstance().registerFileEntry(false, false, old.getPath(), "");
        FileLocatorHolder.getInstance().registerFileEntry(false, false, old.getPath(), "");

        StorageMigrationService service = Robolectric.buildService(StorageMigrationService.class,
                new Intent(app, StorageMigrationService.class).setAction(StorageMigrationService.ACTION_START_MIGRATION))
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(old.exists());
        assertEquals(Collections.singletonList(old.getPath() + " x2"), ShadowMigrationFileManagerAPI.unregistered);
    }
}
