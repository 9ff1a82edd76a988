/*
 * Base multi clients controller that registers with the control manager for master switch changes
 * when constructed, then only logs each change it receives.
 */
package unnamed;

import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.api.COMLib;

/**
 * Base multi clients controller which registers itself for master switch changes and logs them.
 */
public abstract class DisabledMultiClientsController implements MultiClientsController,
        COMLib.MasterSwitchChangedCallback {

    public final String TAG = "MultiClientsControllerDisabledImpl";

    /**
     * The cast throws ClassCastException unless ControlManager.getInstance() returns a
     * ControlManagerImpl.
     */
    public DisabledMultiClientsController() {
        UiLog.debug("MultiClientsControllerDisabledImpl", "BaseMultiClientsController", "");
        ((ControlManagerImpl) ControlManager.getInstance()).registerMasterSwitchCallback(this);
    }

    @Override
    public final void onMasterSwitchChanged(boolean enabled) {
        UiLog.debug(TAG, "onMasterSwitchChanged", "Enabled=" + enabled);
    }
}
