/*
 * Works out the scope set for an API client connection, stores it on the host shared through the
 * connection state, then has each pending client request its service with those scopes via the
 * state's account accessor.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the required scopes, plus those of optional APIs whose client is not connected yet,
 * and hands them to each pending client.
 */
public final class ParticipantsUpdateTask extends BaseTask3
{
    public final ArrayList<ApiDescriptor.Client> clients;
    public final ConnectedState state;

    public ParticipantsUpdateTask(final ConnectedState state, final ArrayList clients)
    {
        super(state);
        this.state = state;
        this.clients = clients;
    }

    @Override
    @WorkerThread
    public final void execute()
    {
        final ConnectedState state = this.state;
        final ApiClientHost host = state.apiClient.host;
        final ClientConnectionState apiClient = state.apiClient;
        final ClientConfig clientConfig = state.clientConfig;
        Set set;
        if (clientConfig == null) {
            set = Collections.emptySet();
        } else {
            set = new HashSet<>(clientConfig.requiredScopes);
            final Map optionalApis = clientConfig.optionalApis;
            // Optional APIs add scopes only while their client is absent from connectedClients;
            // example: required {A} and optional X with {B} give {A, B} if X is not connected, and
            // {A} once it is.
            for (ApiDescriptor api : (Set<ApiDescriptor>) optionalApis.keySet()) {
                if (!apiClient.connectedClients.containsKey(api.clientKey)) {
                    set.addAll(((ClientConfig.OptionalApiSettings) optionalApis.get(api)).scopes);
                }
            }
        }
        // Assigned before the loop because each client reads the scopes back from this same host
        // object.
        host.scopes = set;
        final List clients = this.clients;
        for (int size = clients.size(), i = 0; i < size; ++i) {
            ((ApiDescriptor.Client) clients.get(i)).requestService(state.accountAccessor, apiClient.host.scopes);
        }
    }
}
