/*
 * An API call task that runs the held client call on a connected client and completes the given
 * TaskCompletionSource through it. Whether it is enabled, and which features it needs, are read
 * from the same call. When the call's listener holder has a key, the holder is registered in the
 * client's pendingTasks under that key.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ServiceRequestTask extends ApiCallTask<Void> {

	@NonNull
	public final TaskHolder client;

	public ServiceRequestTask(@NonNull TaskHolder client, @NonNull TaskCompletionSource<Void> completionSource) {
		super(3, completionSource);		
		this.client = client;
	}

	@Override
	public final void onConnectionChanged(@NonNull ConnectionInfo connectionInfo, boolean connected) {

	}

	@Override
	public final boolean isEnabled(ApiClient<?> clientImpl) {
		return client.clientCall.enabled;
	}

	@Override
	@Nullable
	public final FeatureVersion[] getFeatures(ApiClient<?> clientImpl) {
		return client.clientCall.features;
	}

	@Override
	public final void executeRequest(ApiClient<?> clientImpl) throws RemoteException {
		// The call runs first, so registration happens only if run returns without throwing.
		client.clientCall.run(clientImpl.requestParams, completionSource);

		ListenerHolder2.ListenerKey listenerKey = client.clientCall.listenerHolder.key;
		// A null key means nothing is registered.
		if (listenerKey != null) {
			clientImpl.pendingTasks.put(listenerKey, client);
		}
	}
}
