package com.lanretix.android.cmail.backup;

import android.app.Activity;
import android.content.Intent;

import com.lanretix.android.cmail.AppHost;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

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
        ShadowBackupAPI.calls.clear();
        ShadowBackupAPI.backupConfig = null;
        ShadowBackupAPI.restoreConfig = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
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
