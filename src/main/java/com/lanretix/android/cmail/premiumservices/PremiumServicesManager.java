package com.lanretix.android.cmail.premiumservices;

import androidx.annotation.Keep;
import unnamed.PremiumServicesApi;
import unnamed.PremiumServicesApiImpl;

@Keep
public class PremiumServicesManager {
    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    public static volatile PremiumServicesApiImpl instance;

    @Keep
    public static PremiumServicesApi getInstance() {
        if (instance == null) {
            synchronized (PremiumServicesManager.class) {
                if (instance == null) {
                    instance = new PremiumServicesApiImpl();
                }
            }
        }
        return instance;
    }
}
