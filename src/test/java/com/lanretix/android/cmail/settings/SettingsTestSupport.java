package com.lanretix.android.cmail.settings;

import android.util.SparseBooleanArray;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.CoreConfig;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.modules.ModuleManager;

import unnamed.CapabilitiesManager2;
import unnamed.ControlManagerImpl;
import unnamed.RemoteConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
        // CapabilitiesManager2 (helper CA's part) leaves its collections unmade.
        CapabilitiesManager2 caps = (CapabilitiesManager2) CapabilitiesManager.getInstance();
        caps.capabilityObservers = new HashSet<>();
        caps.pendingFlags = new SparseBooleanArray();
        caps.capabilitiesCache = new ConcurrentHashMap<>();
        caps.pollingCallbacks = new HashSet<>();
        caps.contactListeners = new HashSet<>();
        caps.uriSubscribers = new ConcurrentHashMap<>();
        caps.pendingUris = new HashSet<>();
        caps.pendingCapabilities = new ArrayList<>();
        caps.subscribedNumbers = new HashSet<>();
        caps.pollingProgressListeners = new CopyOnWriteArrayList<>();
        caps.progressListeners = new CopyOnWriteArrayList<>();
        ModuleManager.getInstance();
        ModuleManager.invokeModuleHooks(ModuleManager.getModulesList(), true, false, false);
        Constructor<Configuration> k = Configuration.class.getDeclaredConstructor(long.class);
        k.setAccessible(true);
        // Chatbot messaging off: with it on, the share-identity toggle's feature check re-notifies
        // the configuration from inside the rebuild it runs in, without end.
        ShadowConfiguration.values.put("/application/messaging/chatbot/chatbotmsgtech", 0);
        RemoteConfig.instance.onConfigChangedEvent(k.newInstance(1L), true);
    }
}
