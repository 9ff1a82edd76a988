/*
 * Lazily builds the shared DeviceManagementImpl and wires it up before publishing it. The object
 * is registered as a RemoteConfig listener, initialised, registered as a ControlManager state
 * listener, and then started, in that order.
 */
package com.lanretix.android.cmail.devicemanagement;

import com.lanretix.android.cmail.control.ControlManager;

import androidx.annotation.Keep;
import unnamed.DeviceManagementImpl;
import unnamed.ProviderSettingsHelper;
import unnamed.RemoteConfig;
import unnamed.ControlManagerImpl;
import unnamed.ScheduledMessageDialogs;

@Keep
public class DeviceManagement {
    public static volatile DeviceManagementImpl instance;

    @Keep
    public static DeviceManagementImpl getInstance() {
        if (instance == null) {
            synchronized (DeviceManagement.class) {
                if (instance == null) {
                    ProviderSettingsHelper.verifyAssertionsEnabled(ScheduledMessageDialogs.INSTANCE);
                    DeviceManagementImpl impl = new DeviceManagementImpl();

                    RemoteConfig.instance.addListener(impl);
                    impl.init();
                    ControlManager.getInstance().addStateListener(impl);
                    impl.start();

                    // The instance is published last, so getInstance only ever hands out an object
                    // that has been registered with both sources, initialised and started.
                    instance = impl;
                }
            }
        }
        return instance;
    }
}
