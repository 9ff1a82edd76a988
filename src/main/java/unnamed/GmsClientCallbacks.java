/*
 * Receives connection and sign-in callbacks for a Google Play services client and forwards them. A
 * successful connection and a suspension go to connectionManager, a failure goes to
 * failureListener, and the post-initialization status is posted to handler. connectionManager and
 * failureListener are not set by the constructor, so they must be assigned before the first
 * callback arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.BinderThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class GmsClientCallbacks extends SignInCallbacksBase implements ClientRegistry.ConnectionCallbacks, ClientRegistry.OnConnectionFailedListener {
    /**
     * Every instance uses this shared builder; the constructor offers no way to supply a different
     * one.
     */
    public static final SignInClientBuilder defaultFactory = SignInConstants.signInClientBuilder;
    public ListPresenter2 connectionManager;
    public final SignInClientBuilder clientFactory;
    public final Context context;
    public final Handler handler;
    public WorkerThreadMarker failureListener;
    public final Set<Scope> scopes;
    public final ClientSettings settings;

    @WorkerThread
    public GmsClientCallbacks(Context context, Handler handler, @NonNull ClientSettings clientSettings) {
        this.context = context;
        this.handler = handler;
        this.settings = clientSettings;
        // The scopes are the required scopes of the same ClientSettings kept in settings.
        this.scopes = clientSettings.requiredScopes;
        this.clientFactory = defaultFactory;
    }

    @Override
    @BinderThread
    public final void onPostInitialized(ConnectionStatusParcel connectionStatusParcel) {
        // This call arrives on a binder thread, so the status is wrapped in a runnable and
        // processed on the handler's thread instead.
        this.handler.post(new SignInResultRunnable(this, connectionStatusParcel, 0));
    }

    @Override
    @WorkerThread
    public final void onConnected(@Nullable Bundle connectionHint) {
        this.connectionManager.setSelectedItem(this);
    }

    @Override
    @WorkerThread
    public final void onConnectionSuspended(int cause) {
        this.connectionManager.disconnect();
    }

    @Override
    @WorkerThread
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        ((ConnectionFailureHandler) this.failureListener).handleFailure(result);
    }
}
