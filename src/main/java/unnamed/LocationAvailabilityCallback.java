package unnamed;

import com.google.android.gms.location.LocationAvailability;

/**
 * Delivers one location availability value to each listener it is handed.
 */
public final class LocationAvailabilityCallback implements ListenerHolder2.ListenerNotifier {
    public final LocationAvailability availability;

    public LocationAvailabilityCallback(LocationAvailability locationAvailability) {
        this.availability = locationAvailability;
    }

    /**
     * Every listener handed to this notifier must be a LocationUpdatesCallback, or the cast throws.
     */
    @Override
    public final void notifyListener(Object obj) {
        ((LocationUpdatesCallback) obj).onLocationAvailability(this.availability);
    }
}
