/*
 * Removes the location listener registration identified by listenerKey and reports the outcome
 * through its TaskCompletionSource. unregister takes the registration out of the client's map. If
 * one existed, the remote removal call completes the source through a status callback; if none
 * existed, the source receives false. isSatisfied and getFeatures read the registration's
 * registrar, and return false and null when the key is not registered.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RemoveListenerTask extends ApiCallTask<Boolean> {
    public final ListenerHolder2.ListenerKey<?> listenerKey;

    public RemoveListenerTask(ListenerHolder2.ListenerKey<?> listenerKey, TaskCompletionSource<Boolean> completionSource) {
        super(4, completionSource);
        this.listenerKey = listenerKey;
    }

    /**
     * Nothing happens here; the completion source is completed from unregister instead.
     */
    @Override
    public final void onResult(@NonNull ConnectionInfo context, boolean success) {
    }

    @Override
    public final boolean isSatisfied(ApiClient<?> apiClient) {
        ListenerRegistration registration = (ListenerRegistration) apiClient.listenerRegistrations.get(this.listenerKey);
        if (registration == null) {
            return false;
        }
        return registration.registrar.featuresSatisfied;
    }

    @Override
    @Nullable
    public final FeatureVersion[] getFeatures(ApiClient<?> apiClient) {
        ListenerRegistration registration = (ListenerRegistration) apiClient.listenerRegistrations.get(this.listenerKey);
        if (registration == null) {
            return null;
        }
        return registration.registrar.features;
    }

    @Override
    public final void unregister(ApiClient<?> client) throws RemoteException {
        // The registration is removed rather than just read, so a second call with the same key
        // finds nothing and completes with false.
        ListenerRegistration registration = (ListenerRegistration) client.listenerRegistrations.remove(this.listenerKey);
        TaskCompletionSource<Boolean> source = this.completionSource;
        if (registration != null) {
            LocationUnregisterCall unregisterCall = (LocationUnregisterCall) registration.unregisterCall;
            unregisterCall.getClass();
            LocationClientImpl locationClient = (LocationClientImpl) client.remoteClient;
            unregisterCall.owner.getClass();
            LocationStatusCallback statusCallback = new LocationStatusCallback(source);
            try {
                locationClient.removeLocationListener(unregisterCall.callbackKey, statusCallback);
            } catch (RuntimeException e) {
                source.setException(e);
            }
            ListenerHolder2 listenerHolder = registration.registrar.listenerHolder;
            // The holder's listener and key are cleared whether or not the remote call succeeded.
            listenerHolder.listener = null;
            listenerHolder.key = null;
            return;
        }
        Boolean bool = Boolean.FALSE;
        source.setResult(bool);
    }
}
