package unnamed;

import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

/**
 * This Class handles notifications concerning SIM card slot changes.
 */
public final class SimSlotListener implements ITelephonyManager.SIMSlotChangedListener {

    public final SimSlotService owner;

    public final ResultForwardingFragment callback;

    public SimSlotListener(SimSlotService simService, ResultForwardingFragment cb) {
        owner = simService;
        callback = cb;
    }

    @Override
    public final void onSIMSlotChanged(SIMSlotInfo simSlotInfo) {
        // Throws NullPointerException if the owner is null, before anything is notified.
        owner.getClass();
        //Echo to the UI the SIM state changes
        BaseSetting.SettingCallbacks.notifyStateChanged(this.callback);
    }
}
