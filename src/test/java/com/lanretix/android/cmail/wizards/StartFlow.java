package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Environment;

import com.lanretix.android.cmail.SplashScreenActivity;
import com.dortatra.wcl.api.COMLibCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.PermissionUtils;

/** A first start from the launcher, on a device with free space and the start permissions granted. */
final class StartFlow {
    static void launch(boolean smsApp, COMLibCore.State engineDatabases) {
        StartEngine.reset(engineDatabases);
        // Later steps of the app's background work fail on this host (see notes); the app's crash
        // handler (System.exit) must not end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getRequiredPermissions());
        if (smsApp) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        }
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
    }

    /** Waits (the engine starts on worker threads) for the next screen the app starts, which must be [screen], and shows it. */
    static <T extends Activity> T awaitScreen(Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                assertEquals(screen.getName(), started.getComponent().getClassName());
                return Robolectric.buildActivity(screen, started).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }
}
