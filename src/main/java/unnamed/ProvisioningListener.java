package unnamed;

/**
 * Told each new provisioning state by ProvisioningManagerImpl (see its addListener); called on the
 * manager's strand, not the UI thread.
 */
public interface ProvisioningListener {
    void onProvisioningStateChanged(@EmptyAnnotation int state);
}
