package unnamed;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/**
 * 	Empty default callbacks for location results and location availability changes.
 */

public class LocationUpdatesCallback {
	public void onLocationResult(LocationResult locationResult) {}

	public void onLocationAvailability(LocationAvailability locationAvailability) {}

}
