package unnamed;

import java.util.List;

/**
 * Receives the premium services manager's events; the manager calls these on its network threads.
 */
public interface PremiumServicesListener {

    /** A service's subscription state changed. */
    void onServiceSubscribed(PremiumService service);

    /** A subscribe (true) or unsubscribe (false) request failed and the old state is back. */
    void onServiceToggled(PremiumService service, boolean isToBeSubscribed);

    /** Loading the list finished or failed; the list may be null. */
    void onServicesUpdated(List<PremiumService> services);
}
