/*
 * Lazily creates one shared privacy module with double-checked locking and returns it through the
 * interface type. Reset removes the app passcode, but only when a module exists and a passcode is
 * set.
 */
package com.lanretix.android.cmail.privacy;

import unnamed.AppPrivacyManagerImpl;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.PasscodeHelper;
import unnamed.PrivacyModule;
import unnamed.PrivacyModuleKeys;

@Keep
public class AppPrivacyManager {
    /**
     * Volatile so that the double-checked creation publishes a fully constructed instance to other
     * threads.
     */
    public static volatile AppPrivacyManagerImpl privacyModule;

    @Keep
    public static PrivacyModule getInstance() {
        if (privacyModule == null) {
            synchronized (AppPrivacyManager.class) {
                if (privacyModule == null) {
                    // Runs once, on the creating thread, just before the module is stored.
                    ProviderSettingsHelper.verifyAssertionsEnabled(PrivacyModuleKeys.MODULE);
                    privacyModule = new AppPrivacyManagerImpl();
                }
            }
        }
        return privacyModule;
    }

    @Keep
    public static void resetModule() {
        // Reset does nothing if the module was never created; it never creates one.
        if (privacyModule != null) {
            AppPrivacyManagerImpl module = privacyModule;
            if (PasscodeHelper.hasPasscode()) {
                module.removeAppPasscode();
            }
        }
    }
}
