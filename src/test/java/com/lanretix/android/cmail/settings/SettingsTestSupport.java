package com.lanretix.android.cmail.settings;


import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.CoreConfig;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.modules.ModuleManager;

import unnamed.ControlManagerImpl;
import unnamed.RemoteConfig;

import java.lang.reflect.Constructor;

/** Test host only: the app as it stands after the engine's start, for the settings screens. */
final class SettingsTestSupport {
    private SettingsTestSupport() {
    }

    /**
     * Where the app stands once the engine has started (setupCOMLib, ComLibInitTask2): the device
     * info loaded, the engine's core and account (not valid under the stand-in), the control layer
     * initialized, the modules' settings bound, and the engine's configuration delivered.
     */
    static void engineStarted() throws Exception {
        PlatformService.getInstance().reloadDeviceInfo(null);
        COMLibCore core = COMLibApp.comLibCoreInstance(COMLibCore.make(new CoreConfig(), new COMLibCore.CoreInterfaces()));
        Constructor<COMLib> c = COMLib.class.getDeclaredConstructor(long.class, COMLibCore.class);
        c.setAccessible(true);
        COMLibApp.comLibInstance(c.newInstance(1L, core));
        ((ControlManagerImpl) ControlManager.getInstance()).controlState = ControlManagerImpl.ControlState.COMLIB_INITIALIZED;
        ModuleManager.getInstance();
        ModuleManager.invokeModuleHooks(ModuleManager.getModulesList(), true, false, false);
        Constructor<Configuration> k = Configuration.class.getDeclaredConstructor(long.class);
        k.setAccessible(true);
        RemoteConfig.instance.onConfigChangedEvent(k.newInstance(1L), true);
    }
}
