package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Scope;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Inert client for the service API that also serves as a service connection. The connection
 * callbacks, clear, connect, disconnect, the connection-state queries and getServiceDescriptor all
 * end in throw null, which raises a NullPointerException. The other methods return fixed neutral
 * values: no scopes, no features, no sign-in or account requirement, minimum version 0, a null
 * attribution tag and an empty intent. The remote-service, account and dump calls do nothing.
 */
@TypeFieldMethodMarker
public final class StubApiClient implements ServiceApi.Client, ServiceConnection {

    @Override
    public final void onServiceConnected(@NonNull ComponentName componentName, @NonNull IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(@NonNull ComponentName componentName) {
        throw null;
    }

    @Override
    @WorkerThread
    public final void clear() {
        Thread.currentThread();
        throw null;
    }

    @Override
    @NonNull
    public final String getServiceDescriptor() {
        Checks.checkNotNull(null);
        throw null;
    }

    @Override
    @NonNull
    public final Set<Scope> getScopes() {
        // An immutable empty set, so callers cannot add scopes to it.
        return Collections.emptySet();
    }

    @Override
    @WorkerThread
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final void getRemoteService(@NonNull YouTubeVideoCallback callback) {
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    @Nullable
    public final String getAttributionTag() {
        return null;
    }

    @Override
    @NonNull
    public final FeatureVersion[] getAvailableFeatures() {
        // A zero-length array rather than null, so callers can iterate it directly.
        return new FeatureVersion[0];
    }

    @Override
    @WorkerThread
    public final void disconnect(@NonNull String reason) {
        Thread.currentThread();
        throw null;
    }

    @Override
    @NonNull
    public final Intent getSignInIntent() {
        return new Intent();
    }

    @Override
    @WorkerThread
    public final void connect(@NonNull ConnectionClient.OnConnectionFailedListener connectionListener) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void resolveAccount(@Nullable AccountService accountService, @Nullable Set<Scope> set) {
    }

    @Override
    @WorkerThread
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void dump(@NonNull String prefix, @NonNull PrintWriter printWriter) {
    }
}
