package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/**
 * Telephony listener of a broadcast tech switch controller: a change of the phone's service state
 * (radio on or off, in or out of coverage) changes which techs can carry the broadcast, so the
 * controller computes its tech list again, as it does for airplane mode and mobile data changes.
 */
public final class TechSwitchPhoneStateListener extends PhoneStateListener {
    public final BroadcastTechSwitchController controller;

    public TechSwitchPhoneStateListener(BroadcastTechSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        UiLog.debug("BroadcastTechSwitchController", "onServiceStateChanged", "serviceState=" + serviceState);
        controller.refresh();
    }
}
