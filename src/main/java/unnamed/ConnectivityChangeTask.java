/*
 * Runnable that handles a connectivity change for the provisioning manager. It reads and writes
 * the manager's shared SIM state fields.
 */
package unnamed;

import com.dortatra.wcl.api.SIMManagerDefinitions;

public final class ConnectivityChangeTask implements Runnable {

    public final ProvisioningManagerImpl manager;

    public final boolean connected;

    public final boolean reconnecting;

    public ConnectivityChangeTask (ProvisioningManagerImpl manager, boolean connected, boolean reconnecting) {
        this.manager = manager;
        this.connected = connected;
        this.reconnecting = reconnecting;
    }

    @Override
    public void run () {
        ProvisioningManagerImpl sManager = manager;

        UiLog.debug("ProvisioningManagerImpl", "onConnectivityChanged.post", "connected=" + connected + " | reconnecting=" + reconnecting);
        // All three must hold: the device is disconnected, config is disabled and the reason is a
        // network-type config error. Any other combination leaves the state as it is.
        if (!connected && sManager.simState == SIMManagerDefinitions.State.DISABLED_CONFIG && sManager.simStateReason
            == SIMManagerDefinitions.Reason.CONFIG_DISABLED_ERROR_NETWORK_TYPE_CONFIG_DISABLED) {
            UiLog.debug("ProvisioningManagerImpl", "onConnectivityChanged.post", "Changing reason to CONFIG_DISABLED_NETWORK");
            // The reason is changed first, and then the state is recomputed and passed to
            // processNewState with true.
            sManager.simStateReason = SIMManagerDefinitions.Reason.CONFIG_DISABLED_NETWORK;
            sManager.processNewState(sManager.calculateState(), true);
        }
    }
}
