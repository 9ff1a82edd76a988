package com.lanretix.android.cmail.privacy;

import unnamed.AppPrivacyManagerImpl;
import unnamed.Marker2;
import unnamed.ModuleRegistry;
import unnamed.PasscodeHelper;
import unnamed.PrivacyModule;
import unnamed.PrivacyModuleKeys;

@Marker2
public class AppPrivacyManager {
    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    public static volatile AppPrivacyManagerImpl privacyModule;

    @Marker2
    public static PrivacyModule getInstance() {
        if (privacyModule == null) {
            synchronized (AppPrivacyManager.class) {
                if (privacyModule == null) {
                    // The module must be loaded before the implementation is constructed.
                    ModuleRegistry.ensureLoaded(PrivacyModuleKeys.MODULE);
                    privacyModule = new AppPrivacyManagerImpl();
                }
            }
        }
        return privacyModule;
    }

    @Marker2
    public static void resetModule() {
        if (privacyModule != null) {
            AppPrivacyManagerImpl module = privacyModule;
            if (PasscodeHelper.hasPasscode()) {
                module.removeAppPasscode();
            }
        }
    }
}
