package com.lanretix.android.cmail.device;

import androidx.annotation.Keep;
import unnamed.DeviceSupportManager2;

@Keep
public class DeviceSupportManager {
    /**
     * Volatile so the unlocked read in getInstance never sees a partly built object.
     */
    public static volatile DeviceSupportManager2 instance;

    @Keep
    public static DeviceSupportManager2 getInstance() {
        // Second null test under the lock keeps creation to one object.
        if (instance == null) {
            synchronized (DeviceSupportManager.class) {
                if (instance == null) {
                    instance = new DeviceSupportManager2();
                }
            }
        }
        return instance;
    }
}
