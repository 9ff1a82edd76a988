package com.lanretix.android.cmail.backup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.datetime.DateTimeFormatter;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.function.BooleanSupplier;

import unnamed.ControlManagerImpl;
import unnamed.DateTimeFormatterImpl;
import unnamed.OperationInfo;
import unnamed.ProvisioningManagerImpl;

/**
 * Test host: the app as it stands once the engine has started and the account is provisioned
 * (onboarding's flow): an engine instance (native side unbound), the device read, the control layer
 * initialized, provisioning valid, the manifest's permissions granted. Statics are put back after.
 */
final class BkEngine {
    private static ControlManagerImpl.ControlState controlState;
    private static int provisioningState;

    static void start() throws Exception {
        Constructor<COMLib> c = COMLib.class.getDeclaredConstructor(long.class, COMLibCore.class);
        c.setAccessible(true);
        COMLibApp.comLibInstance(c.newInstance(0L, null));
        PlatformService.getInstance().reloadDeviceInfo(null);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ControlManagerImpl control = (ControlManagerImpl) ControlManager.getInstance();
        ProvisioningManagerImpl provisioning = (ProvisioningManagerImpl) ProvisioningManager.getInstance();
        controlState = control.controlState;
        provisioningState = provisioning.state;
        control.controlState = ControlManagerImpl.ControlState.COMLIB_INITIALIZED;
        provisioning.state = 13;
        BackupManager.INSTANCE.currentOperation = new OperationInfo(0, 0, "", ""); // idle, as at start
        ShadowBackupAPI.calls.clear();
    }

    /** Puts back the control and provisioning states that the previous test's start set. */
    static void fresh() {
        if (controlState != null) {
            ((ControlManagerImpl) ControlManager.getInstance()).controlState = controlState;
            ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).state = provisioningState;
            COMLibApp.comLibInstance(null);
            controlState = null;
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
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

    /**
     * The theme names the date patterns as plain strings where the app's formatter reads a pattern
     * array (styles.xml, claimed by SE): the formatter holds them as it would once read. Creating
     * a screen clears them.
     */
    static void datePatterns() {
        DateTimeFormatterImpl dates = (DateTimeFormatterImpl) DateTimeFormatter.getInstance();
        dates.formatCache.put(R.attr.generalDatePattern, new SimpleDateFormat("d MMMM yyyy"));
        dates.formatCache.put(R.attr.generalSameYearDatePattern, new SimpleDateFormat("d MMMM"));
    }
}
