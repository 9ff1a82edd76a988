/*
 * Sends one location settings check to the location service through a connected client. doExecute
 * accepts only a connected LocationServiceClient and a non-null SettingsCheckRequest. It stores
 * this call in a SettingsCallbacks object and passes that object to the service together with the
 * request. createFailedResult supplies the result used for a failure, carrying only the status.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsCall extends LocationSettingsApi.AbstractRequest {
    public final SettingsCheckRequest locationSettingsRequest;

    public LocationSettingsCall(ApiClient googleapiclient, SettingsCheckRequest locationsettingsrequest) {
        super(LocationSettingsApi.API, googleapiclient);
        locationSettingsRequest = locationsettingsrequest;
    }

    @Override
    public final PlayServicesResult createFailedResult(Status status) {
        return new SettingsCheckResult(status, null);
    }

    @Override
    public final void doExecute(ApiDefinition.ClientBase clientbase) throws RemoteException {
        // The cast requires the client passed in to be a LocationServiceClient; any other
        // ClientBase type ends in ClassCastException.
        RemoteServiceClient locationclientimpl = (LocationServiceClient) clientbase;
        if (!locationclientimpl.isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        } else {
            SettingsCheckRequest locationsettingsrequest = locationSettingsRequest;
            boolean flag;
            if (locationsettingsrequest != null) {
                flag = true;
            } else {
                flag = false;
            }
            // A null request is reported under this message before anything reaches the service.
            Checks.checkArgument("locationSettingsRequest can't be null nor empty.", flag);
            SettingsCallbacks parcel = new SettingsCallbacks("com.google.android.gms.location.internal.ISettingsCallbacks");
            parcel.call = this;
            ((LocationSettingsService) locationclientimpl.getService()).requestLocationUpdates(locationsettingsrequest, parcel);
            return;
        }
    }
}
