package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.control.migration.StorageMigrationService;
import com.lanretix.android.cmail.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.PreferencesManager;
import unnamed.StoragePaths;
import unnamed.StoragePaths2;

/** Job: after an update from a version that kept its files in the old storage, the migration service moves them. */
@RunWith(RobolectricTestRunner.class)
public class StorageMigrationTest {
    @Test
    public void anUpdateMovesTheOldFilesWithItsNotificationShownAndStopsWhenDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the version installed before, and a file it kept in the old private folder
        PreferencesManager.getDefault().putInt("saved_application_version_code", 50400300);
        File old = new File(Environment.getExternalStorageDirectory(), "PlusMessage/.Private/photo.jpg");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        // room on the shared storage and in the app's data
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(app.getFilesDir().getParentFile(), 100_000, 100_000, 100_000);
        SettingsTestSupport.engineStarted();

        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!StorageMigrationService.class.getName().equals(start.getComponent().getClassName()));
        StorageMigrationService service = Robolectric.buildService(StorageMigrationService.class, start).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.storage_migration_notification_title),
                shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(old.exists());
        assertTrue(new File(((StoragePaths) StorageManager.getInstance()).getPurposePath(0, 2), "photo.jpg").exists());
        assertTrue(PreferencesManager.getDefault().getBoolean("is_storage_migrated", false));
    }

    @Test
    public void anUpdateKeepsTheNewestSimsDatabaseAsTheUsersOne() throws Exception {
        // the version installed before kept a database a SIM in the app's database folder: SIM 1's
        // is the newest, SIM 12's older
        PreferencesManager.getDefault().putInt("saved_application_version_code", 50406000);
        File dir = new File(StoragePaths2.databasePath);
        dir.mkdirs();
        File sim12 = new File(dir, "sim_12.db");
        Files.write(sim12.toPath(), "SIM 12".getBytes(StandardCharsets.UTF_8));
        assertTrue(sim12.setLastModified(1_000_000_000L));
        File sim1 = new File(dir, "sim_1.db");
        Files.write(sim1.toPath(), "SIM 1".getBytes(StandardCharsets.UTF_8));
        assertTrue(sim1.setLastModified(2_000_000_000L));
        SettingsTestSupport.engineStarted();

        File user = new File(dir, "user.db");
        for (int i = 0; i < 400 && !PreferencesManager.getDefault().getBoolean("is_sim_db_migration_completed", false); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(user.exists());
        assertEquals("SIM 1", new String(Files.readAllBytes(user.toPath()), StandardCharsets.UTF_8));
        assertFalse(sim1.exists());
        assertFalse(sim12.exists());
    }
}
