/*
 * Hands out one lazily created shared object through getInstance. The method uses double-checked
 * locking on the class, so threads racing on the first call still create it only once.
 */
package com.lanretix.android.cmail.vowifi;

import unnamed.ModuleConfig;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.TypingNotificationHelper;
import unnamed.VoWifiService;

@Keep
public class VoWifiManager {

    /**
     * Volatile, so a thread that passes the unlocked null check sees a fully constructed object
     * once another thread publishes it.
     */
    public static volatile TypingNotificationHelper instance;

    @Keep
    public static VoWifiService getInstance() {
        if (instance == null) {
            synchronized (VoWifiManager.class) {
                if (instance == null) {
                    // Runs inside the lock just before construction, so it runs once for each
                    // creation.
                    ProviderSettingsHelper.verifyAssertionsEnabled(ModuleConfig.vowifi);
                    instance = new TypingNotificationHelper();
                } // end if
            } // end synchronized
        } // end if

        return instance;
    }

    @Keep
    public static void bindSettings() {
    }
}
