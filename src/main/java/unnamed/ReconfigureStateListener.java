package unnamed;

/**
 * Told when the reconfigure state kept by ControlManagerImpl changes.
 */
public interface ReconfigureStateListener {

    void onReconfigureStateChanged(int state);
}
