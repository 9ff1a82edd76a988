package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Environment;

import com.lanretix.android.cmail.SplashScreenActivity;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.api.COMLibCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.PermissionUtils;

/**
 * A first start from the launcher, on a device with free space, where the user has granted the
 * start permissions (and, when asked, made the app the SMS app). Each screen the app opens is printed.
 */
final class StartFlow {
    static void launch(boolean smsApp, COMLibCore.State engineDatabases) {
        EngineStandIn.coreState = engineDatabases;
        // A background failure would end the process through the app's crash handler: it is printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(System.out));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getRequiredPermissions());
        if (smsApp) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        }
        System.out.println("Screen: .SplashScreenActivity");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
    }

    /** Waits (the engine starts on worker threads) for the next screen the app starts, which must be [screen], and shows it. */
    static <T extends Activity> T awaitScreen(Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("Screen: " + started.getComponent().getShortClassName());
                assertEquals(screen.getName(), started.getComponent().getClassName());
                return Robolectric.buildActivity(screen, started).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }
}
