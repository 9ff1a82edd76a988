package unnamed;

/**
 * The provisioning module as ProvisioningManager.getInstance() hands it out; callers cast it to its
 * implementation, ProvisioningManagerImpl.
 */
public interface ProvisioningService {
}
