/*
 * Callbacks for a Google API connection: connected with an optional bundle, suspended with an int,
 * or failed with a result.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public interface GoogleApiConnectionCallbacks {

    void onConnectionSuspended(int data);

    void onConnected(@Nullable Bundle data);

    void onConnectionFailed(ConnectionResult result);
}
