/*
 * Binder client for the client telemetry service, built on AccountScopedClient. It supplies the
 * start action, service descriptor, minimum version and feature list the base class asks for, and
 * createInterface turns the connected IBinder into a TelemetryServiceProxy. Its only state is the
 * options object: apiName, when set, is sent as the "api" request extra. The service is always
 * reported as enabled.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TelemetryServiceClient extends AccountScopedClient<IInterface> {

    public final EmptyIdentity telemetryOptions;

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig config, EmptyIdentity telemetryOptions, ConnectionStateCallbacks callbacks, ConnectionFailureListener failureListener) {
        super(context, looper, 270, config, callbacks, failureListener);
        this.telemetryOptions = telemetryOptions;
    }

    @Override
    public final int getMinVersion() {
        return 203400000;
    }

    @Nullable
    @Override
    public final IInterface createInterface(IBinder service) {
        // A null binder yields no interface rather than a proxy.
        if (service == null) {
            return null;
        }
        // reuse the local binder interface when the service runs in this process
        IInterface local = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // If no in-process implementation is found, the remote binder is wrapped in a new proxy
        // under the same descriptor string.
        return local instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) local
                : new TelemetryServiceProxy(service, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final ApiFeature[] getFeatures() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle getRequestExtras() {
        Bundle bundle = new Bundle();
        String api = telemetryOptions.apiName;
        // With no apiName the extras bundle is empty, never null.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @NonNull
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @NonNull
    @Override
    public final String getStartAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean isServiceEnabled() {
        return true;
    }
}
