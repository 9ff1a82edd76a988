package com.lanretix.android.cmail.wificonnectivity;

import unnamed.ContentPromotionUtils2;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.WifiConnectivityManager2;

@Keep
public class WifiConnectivityManager {

    /**
     * Assigned once under the class lock; volatile makes the unlocked read see a fully built
     * object.
     */
    public static volatile WifiConnectivityManager2 instance;

    @Keep
    public static WifiConnectivityManager2 getInstance() {
        // Double-checked lazy init: verification and construction happen once, inside the lock.
        if (instance == null) {
            synchronized (WifiConnectivityManager.class) {
                if (instance == null) {
                    ProviderSettingsHelper.verifyAssertionsEnabled(ContentPromotionUtils2.INSTANCE);
                    instance = new WifiConnectivityManager2();
                } // end if
            } // end synchronized
        } // end if

        return instance;
    }
}
