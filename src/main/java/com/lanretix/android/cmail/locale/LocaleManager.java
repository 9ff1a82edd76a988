/*
 * Lazily builds one shared LocaleManagerImpl and returns it as a LocaleProvider. Double-checked
 * locking means only callers arriving before it exists take the lock.
 */
package com.lanretix.android.cmail.locale;

import unnamed.Keep;
import unnamed.LocaleManagerImpl;
import unnamed.LocaleProvider;
import unnamed.ModuleConfig;
import unnamed.ProviderSettingsHelper;

@Keep
public class LocaleManager {
    /**
     * Volatile, so a thread that sees a non-null value on the unlocked check also sees the fully
     * built object.
     */
    public static volatile LocaleManagerImpl cachedInstance;

    @Keep
    public static LocaleProvider getInstance() {
        if (LocaleManager.cachedInstance == null) {
            synchronized (LocaleManager.class) {
                if (LocaleManager.cachedInstance == null) {
                    // Module prerequisites are checked once, before the first instance exists.
                    ProviderSettingsHelper.verifyAssertionsEnabled(ModuleConfig.locale);
                    LocaleManager.cachedInstance = new LocaleManagerImpl();
                }
            }
        }

        return LocaleManager.cachedInstance;
    }
}
