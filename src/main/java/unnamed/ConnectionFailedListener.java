/*
 * Adapts a ConnectionFailureListener to ConnectionClient.OnConnectionFailedListener by forwarding
 * each failure result unchanged to the wrapped listener.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedListener implements ConnectionClient.OnConnectionFailedListener {
    public final ConnectionFailureListener listener;

    public ConnectionFailedListener(final ConnectionFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        this.listener.onConnectionFailed(connectionResult);
    }
}
