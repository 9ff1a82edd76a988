/*
 * Lazily creates one shared SMS latching controller, using double-checked locking on the class. It
 * also passes the "setting_sms_latching_mode" key to bindSetting on the app settings manager.
 */
package com.lanretix.android.cmail.chats.revoke.latching;

import com.lanretix.android.cmail.settings.SettingsManager;

import androidx.annotation.Keep;
import unnamed.AppSettingsManager;
import unnamed.SmsLatchingController;
import unnamed.SmsLatchingControllerImpl;

@Keep
public class LatchingController
{
    /**
     * Volatile, so a thread that reads a non-null value outside the lock also sees a fully
     * constructed controller.
     */
    public static volatile SmsLatchingControllerImpl instance;

    @Keep
    public static SmsLatchingController getInstance()
    {
        if (instance == null) {
            synchronized (LatchingController.class) {
                if (instance == null) {
                    instance = new SmsLatchingControllerImpl();
                }
            }
        }
        return instance;
    }

    @Keep
    public static void bindSettings()
    {
        ((AppSettingsManager) SettingsManager.getInstance()).bindSetting("setting_sms_latching_mode");
    }
}
