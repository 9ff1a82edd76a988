/*
 * Kotlin callback that receives a NotificationPolicy decision for one location and does nothing
 * when the decision is DONT_SHOW. Otherwise it makes sure an address is available before handing
 * the location to a LocationNotificationAddressCallback. A location that already has an address is
 * passed straight through. Without one, LocationManagerImpl.loadAddress looks the address up from
 * the latitude and longitude, and an AddressResultAdapter delivers the result to the same
 * callback.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.location.LocationManager;
import com.dortatra.wcl.Location;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationNotificationDecisionHandler implements Function1<NotificationPolicy.Decision, Unit> {
    public final Location location;
    public final boolean forceFlag;
    public final boolean updateFlag;
    public final NotificationHandler callback;
    public final List listeners;

    public LocationNotificationDecisionHandler(Location location, boolean forceFlag, boolean updateFlag, NotificationHandler callback, ArrayList listeners) {
        this.location = location;
        this.forceFlag = forceFlag;
        this.updateFlag = updateFlag;
        this.callback = callback;
        this.listeners = listeners;
    }

    @Override
    public final Unit invoke(NotificationPolicy.Decision decision) {
        LocationManagerImpl manager2 = LocationManager.instance;
        if (decision != NotificationPolicy.Decision.DONT_SHOW) {
            // Either flag is enough: updateFlag true forces an update on its own, and with
            // updateFlag false only a FORCE_UPDATE decision does.
            boolean forceUpdate = updateFlag || decision == NotificationPolicy.Decision.FORCE_UPDATE;
            Location outputLocation = location;
            String address = outputLocation.getAddress();
            double latitudeValue = outputLocation.getLatitude();
            double longitudeValue = outputLocation.getLongitude();

            NotificationHandler callback = this.callback;
            List listeners = this.listeners;
            boolean forceFlag = this.forceFlag;

            LocationNotificationAddressCallback addressResultCallback = new LocationNotificationAddressCallback(outputLocation, forceFlag, forceUpdate, callback, (ArrayList) listeners);
            // TextUtils.isEmpty treats null and "" alike, so both start an address lookup.
            if (TextUtils.isEmpty(address)) {
                LocationService service2 = LocationManager.getInstance();
                AddressResultAdapter addressAdapter = new AddressResultAdapter(addressResultCallback);
                // getInstance is typed as LocationService, but loadAddress is called on
                // LocationManagerImpl, so the instance must be that class for this cast to
                // succeed.
                LocationManagerImpl service = (LocationManagerImpl) service2;
                service.loadAddress(latitudeValue, longitudeValue, addressAdapter);
            } else {
                addressResultCallback.invoke(address);
            }
        }
        // Returns Unit in every case, including DONT_SHOW, because Function1 must return a value.
        return Unit.INSTANCE;
    }
}
