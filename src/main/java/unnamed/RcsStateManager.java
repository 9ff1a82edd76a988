package unnamed;

import com.lanretix.android.cmail.control.ControlManager;

/**
 * The RCS state the SMS mode is chosen from (SmsModeHelper): RCS counts as available while the
 * user's RCS master switch is on and the provisioned configuration enables chat. With the switch
 * off and the app not the default SMS app, the app shows the "RCS and SMS unavailable" state.
 */
public final class RcsStateManager {

    public boolean isRcsAvailable() {
        return ControlManager.getInstance().isMasterSwitchEnabled() && RemoteConfig.instance.isRcsActive();
    }
}
