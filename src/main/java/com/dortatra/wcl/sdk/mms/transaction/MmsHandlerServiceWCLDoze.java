/*
 * Runs the same MMS handler with a TransactionServiceWCLDoze doing the work and its own log tag.
 * Both download restriction checks are overridden to answer false, so callers never see a download
 * held back by background-time or network rules.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortatra.wcl.api.settings.GlobalSettingsInterface;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import unnamed.SqliteWrapper;

public class MmsHandlerServiceWCLDoze extends MmsHandlerServiceWCL {

    public MmsHandlerServiceWCLDoze(@NonNull Context context,
                             @NonNull PlatformService platformService,
                             @NonNull SqliteWrapper sqliteWrapper,
                             @NonNull DeviceController deviceController,
                             @NonNull GlobalSettingsInterface globalSettingsInterface) {
        // Always passes its own service and tag, so the defaults of the base constructor never
        // apply here.
        super(context, platformService, sqliteWrapper, deviceController, globalSettingsInterface,
            new TransactionServiceWCLDoze(), "COMLib.Sync.Live.MmsHandlerServiceWCLDoze");
    }

    @Override
    public boolean isBackgroundTimeRestrictedForMMSDownload() {
        return false;
    }

    @Override
    public boolean isNetworkRestrictedForMMSDownload() {
        return false;
    }
}
