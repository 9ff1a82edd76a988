package com.lanretix.android.cmail.settings;

import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: the engine's SIM manager; SIM 1 is the active one, reconfigure requests are recorded. */
@Implements(SIMManagerAPI.class)
public class ShadowSIMManagerAPI {
    static int reconfiguredOption = -1;
    static int reconfiguredSlot = -1;

    @Implementation
    protected SIMSlotInfo getActiveSIMSlotInfo() {
        return PlatformService.getInstance().deviceController().getTelephonyManager().getSIMSlotInfoList().get(0);
    }

    @Implementation
    protected void reconfigure(int option, int flags) {
        reconfiguredOption = option;
        reconfiguredSlot = flags;
    }
}
