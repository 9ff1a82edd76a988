package com.lanretix.android.cmail.calls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.CoreConfig;
import com.dortatra.wcl.sdk.platform.PlatformService;

import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


import unnamed.ControlManagerImpl;
import unnamed.ProvisioningManagerImpl;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;

import java.lang.reflect.Constructor;

/** Test host only: the engine's account, and a fresh engine looper thread for the next test's application. */
final class CallsTestSupport {
    private CallsTestSupport() {
    }

    /**
     * Where the app stands once the engine has started and the account is provisioned: the
     * engine's device info, core and account (its core is not valid under the stand-in), the
     * control state initialized (its listeners, onboarding's start-up flow, are not run),
     * provisioning valid (state 13) and the manifest's permissions granted.
     */
    static void engineAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Constructor<COMLib> c = COMLib.class.getDeclaredConstructor(long.class, COMLibCore.class);
        c.setAccessible(true);
        ReflectionHelpers.setStaticField(PlatformService.class, "sInstance", null);
        PlatformService.getInstance().reloadDeviceInfo(null);
        COMLibApp.comLibCoreInstance(COMLibCore.make(new CoreConfig(), new COMLibCore.CoreInterfaces(), null));
        COMLibApp.comLibInstance(c.newInstance(1L, COMLibApp.comLibCoreInstance()));
        ((ControlManagerImpl) ControlManager.getInstance()).controlState = ControlManagerImpl.ControlState.COMLIB_INITIALIZED;
        ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).state = 13;
    }
}
