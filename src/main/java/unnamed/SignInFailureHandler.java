/*
 * Moves sign-in failure handling onto the ApiManager's handler thread. onConnectionFailed posts a
 * SignInFailedTask for the result. onSignInFailed looks up the ApiClient registered under apiKey
 * and checks that it runs on that client's manager handler. It then disconnects the underlying
 * client with a message naming its class and the result, and passes the failure to the ApiClient
 * without a second argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Reports sign-in failures of an API client on the manager's handler.
 */
public final class SignInFailureHandler
        implements ConnectionClient.OnConnectionFailedListener, WorkerThreadMarker {

    public final ApiManager apiMangerfailureListener;
    public final Api.Client apiClient;
    public final ApiKey2<?> apiKey;

    @Nullable
    public AccountService client = null;
    @Nullable
    public Set<Scope> requestedScopes = null;
    public boolean connecting = false;

    public SignInFailureHandler(
            final ApiManager apiMangerfailureListener,
            final Api.Client apiClient,
            final ApiKey2 apiKey) {
        this.apiMangerfailureListener = apiMangerfailureListener;
        this.apiClient = apiClient;
        this.apiKey = apiKey;
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult result) {
        apiMangerfailureListener.handler.post(new SignInFailedTask(this, result));
    }

    @WorkerThread
    public void onSignInFailed(final ConnectionResult result) {
        final ApiClient apiClient = (ApiClient) apiMangerfailureListener.clients.get(apiKey);
        // When no client is registered under apiKey, the failure is dropped without any effect.
        if (apiClient != null) {
            ThreadChecks.checkHandlerThread(apiClient.manager.handler);
            final Api.Client client = apiClient.client;
            final String clientName = client.getClass().getName();
            final String resultText = String.valueOf(result);
            // The fixed text "onSignInFailed for " is 19 characters and " with " is 6, which gives
            // the 25 added to the two lengths for the exact capacity.
            client.disconnect(new StringBuilder(clientName.length() + 25 + resultText.length())
                    .append("onSignInFailed for ").append(clientName).append(" with ")
                    .append(resultText).toString());
            apiClient.handleConnectionFailed(result, null);
        }
    }
}
