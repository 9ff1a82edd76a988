/*
 * Runs location-settings calls through a wrapped GoogleApiClient2: execute submits the call with 0
 * as the first argument and returns the very object it was given.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ApiCallRunner<O extends Api.ApiOptions> extends ConnectionlessNotSupported {

    @NotOnlyInitialized
    public final GoogleApiClient2<O> client;

    public ApiCallRunner ( GoogleApiClient2<O> googleApiClient2 ) {
        this.client = googleApiClient2;
    }

    public final com.google.android.gms.common.api.internal.a_2 execute ( @NonNull LocationSettingsCall locationServicesCheck ) {
        this.client.submit ( 0, locationServicesCheck );
        return locationServicesCheck;
    }
}
