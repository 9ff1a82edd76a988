package com.lanretix.android.cmail.backup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.backup.BackupConfig;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.storage.StorageManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.OperationInfo;

/**
 * Test host: the app as it stands once the engine has started a provisioned account (AppHost), no
 * backup or restore running.
 */
final class BkEngine {
    static void start() throws Exception {
        AppHost.startProvisioned();
        BackupManager.INSTANCE.currentOperation = new OperationInfo(0, 0, "", ""); // idle, as at start
        ShadowBackupAPI.backupConfig = null;
    }

    static URI peer(String number) {
        return new URI.Builder().setScheme("tel").setUsername(number).build();
    }

    /**
     * A backup of the chats the engine holds, protected with [passcode], as an earlier install left
     * it in the backups folder: the engine writes it to the file the app opened for it.
     */
    static Uri backupFile(String passcode) throws Exception {
        File file = new File(StorageManager.getInstance().getPurposePath(3, 0), "PlusMessage_earlier.backup");
        file.getParentFile().mkdirs();
        CountDownLatch written = new CountDownLatch(1);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            BackupConfig config = new BackupConfig();
            config.setPassword(passcode);
            config.setBackupFileFd(fd.getFd());
            COMLibApp.comLibInstance().apis().backup().backupStart(status -> written.countDown(), config);
            written.await(20, TimeUnit.SECONDS);
        }
        return Uri.fromFile(file);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The screen of class [screen] that [from] starts, once it has started it. */
    static Intent awaitStarted(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] started = {null};
        waitFor(() -> (started[0] = started(from, screen)) != null);
        return started[0];
    }

    /** The next screen of class [screen] that [from] started (the provisioning check may start others first). */
    static Intent started(Activity from, Class<?> screen) {
        Intent next;
        do {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
