/*
 * Receives client connection events and forwards each one to the attached connectionHelper: c1
 * passes the Bundle, l the int cause, and p the failure result together with the api and
 * resolveOnFailure set at construction.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleConnectionCallbacks implements cj2.a_2, cj2.b {
    public final boolean resolveOnFailure;
    @Nullable
    public ClientConnectionHelper connectionHelper;
    public final f7<?> api;

    public GoogleConnectionCallbacks(f7<?> api, boolean resolveOnFailure) {
        this.api = api;
        this.resolveOnFailure = resolveOnFailure;
    }

    @Override
    public final void c1(@Nullable Bundle bundle) {
        om4.i(this.connectionHelper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
        this.connectionHelper.c1(bundle);
    }

    @Override
    public final void l(int cause) {
        om4.i(this.connectionHelper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
        this.connectionHelper.l(cause);
    }

    @Override
    public final void p(@NonNull ConnectionResult connectionResult) {
        om4.i(this.connectionHelper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
        this.connectionHelper.onClientConnectionFailed(connectionResult, this.api, this.resolveOnFailure);
    }
}
