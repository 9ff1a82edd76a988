/*
 * Picks which `IMmsHandlerService` implementation to build from a config mode and the device's
 * release and SIM count. Mode 1 always gets the WCL Doze handler. Any other mode gets the platform
 * `SmsManager` handler on Lollipop MR1 or later, or on Lollipop with a single SIM. All remaining
 * cases fall back to the WCL Doze handler.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.api.settings.GlobalSettingsInterface;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.util.LollipopHelper;

import unnamed.SqliteWrapper;

public final class MmsHandlerServiceFactory {
    private static final String TAG = "COMLib.Sync.Live.MmsHandlerServiceFactory";

    private MmsHandlerServiceFactory() {
    }

    public static IMmsHandlerService make(int mode, Context context, PlatformService platformService, SqliteWrapper sqliteWrapper, DeviceController deviceController, GlobalSettingsInterface globalSettingsInterface) {
        // The multi-SIM flag only matters on Lollipop releases before MR1.
        boolean isMultiSim = deviceController.isMultiSIMDevice();
        ReportManagerAPI.trace(TAG, "make | mms config type=" + mode + " | isMultiSIMDevice=" + isMultiSim);

        switch (mode) {
            // config type 1 always uses the WCL implementation
            case 1:
                return new MmsHandlerServiceWCLDoze(context, platformService, sqliteWrapper, deviceController, globalSettingsInterface);
            default:
                // For example, a multi-SIM Lollipop device without MR1 fails both tests and gets
                // the WCL Doze handler. The same device with one SIM gets the SDK handler.
                if (LollipopHelper.supportsLollipopMR1() || (LollipopHelper.supportsLollipop() && !isMultiSim)) {
                    return new MmsHandlerServiceAndroidSDK(context, platformService, sqliteWrapper, deviceController, globalSettingsInterface);
                }
                return new MmsHandlerServiceWCLDoze(context, platformService, sqliteWrapper, deviceController, globalSettingsInterface);
        }
    }
}
