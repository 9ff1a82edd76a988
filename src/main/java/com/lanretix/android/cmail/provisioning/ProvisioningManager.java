/*
 * Holds one lazily created provisioning service, built with double-checked locking under the class
 * lock and returned through the service interface.
 */
package com.lanretix.android.cmail.provisioning;

import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.ProvisioningManagerImpl;
import unnamed.ProvisioningModuleKeys;
import unnamed.ProvisioningService;

@Keep
public class ProvisioningManager {
    /**
     * Volatile, like the other managers, so the double-checked creation publishes a fully
     * constructed instance.
     */
    public static volatile ProvisioningManagerImpl provisioningService;

    @Keep
    public static ProvisioningService getInstance() {
        if (provisioningService == null) {
            synchronized (ProvisioningManager.class) {
                if (provisioningService == null) {
                    // Checked once, inside the lock, just before the instance is created; later
                    // calls return the stored instance without repeating it.
                    ProviderSettingsHelper.verifyAssertionsEnabled(ProvisioningModuleKeys.MODULE);
                    provisioningService = new ProvisioningManagerImpl();
                }
            }
        }
        return provisioningService;
    }
}
