package unnamed;

/**
 * The premium services module as PremiumServicesManager.getInstance() hands it out; callers cast it
 * to its implementation, PremiumServicesManager2.
 */
public interface PremiumServicesApi {
}
