package unnamed;

/**
 * The premium services module as PremiumServicesManager.getInstance() hands it out; callers cast it
 * to its implementation, PremiumServicesApiImpl.
 */
public interface PremiumServicesApi {
}
