/*
 * Lazily creates one shared DeviceSupportInfoManager under double-checked locking and returns it
 * to every caller.
 */
package com.lanretix.android.cmail.device;

import androidx.annotation.Keep;
import unnamed.DeviceSupportInfoManager;

@Keep
public class DeviceSupportManager {
    public static volatile DeviceSupportInfoManager instance;

    @Keep
    public static DeviceSupportInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceSupportManager.class) {
                if (instance == null) {
                    // Built inside the lock after a second null check, so concurrent first calls
                    // still produce one instance.
                    instance = new DeviceSupportInfoManager();
                }
            }
        }
        return instance;
    }
}
