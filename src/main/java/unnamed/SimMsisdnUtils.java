package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.HashMap;

/**
 * This class contains sim msisdn utilities
 */
public final class SimMsisdnUtils {

    /**
     * Save sim msisdn on the "sims_msisdns" preference
     *
     * @param simId  The sim identifier
     * @param msisdn The msisdn from sim
     */
    public static void saveSimMsisdn(@NonNull String simId, @NonNull String msisdn) {
        // Read, modify, write of the whole map; calls running at the same time can lose each
        // other's updates.
        HashMap currentMsisdns = PreferencesManager.getDefault().getStringMap("sims_msisdns");
        currentMsisdns.put(simId, msisdn);
        PreferencesManager.getDefault().putStringMap("sims_msisdns", currentMsisdns);
        SIMSlotInfo simInfo = SimCardUtils.getSimSlotInfoById(simId);
        // Settings are notified only when a slot exists for the id, and the slot number is passed
        // as a string.
        if (simInfo != null) {
            COMLibApp.getCoreSettings().notifySettingChanged(300, String.valueOf(simInfo.getSlotId()));
        }
    }
}
