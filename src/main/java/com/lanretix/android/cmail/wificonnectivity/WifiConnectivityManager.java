/*
 * Lazily builds and returns one shared WifiConnectivityManagerImpl. Double-checked locking on the
 * class means racing first calls still create it once.
 */
package com.lanretix.android.cmail.wificonnectivity;

import unnamed.ContentPromotionUtils2;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.WifiConnectivityManagerImpl;

@Keep
public class WifiConnectivityManager {

    /**
     * Volatile, so the unlocked null check safely sees an object published by another thread.
     */
    public static volatile WifiConnectivityManagerImpl instance;

    @Keep
    public static WifiConnectivityManagerImpl getInstance() {
        if (instance == null) {
            synchronized (WifiConnectivityManager.class) {
                if (instance == null) {
                    // Called inside the lock just before construction, once for each creation.
                    ProviderSettingsHelper.verifyAssertionsEnabled(ContentPromotionUtils2.INSTANCE);
                    instance = new WifiConnectivityManagerImpl();
                } // end if
            } // end synchronized
        } // end if

        return instance;
    }
}
