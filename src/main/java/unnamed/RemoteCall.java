/*
 * An abstract call run against an API client that completes a TaskCompletionSource with its
 * result. It records optional feature versions and whether they are in use. The nested builder
 * holds a runner, an auto-resolve flag and features.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@TypeFieldMethodMarker
public abstract class RemoteCall<A extends Api.ClientBase, ResultT> {

    @Nullable
    public final FeatureVersion[] features;
    public final boolean hasFeatures;

    @Deprecated
    @TypeFieldMethodMarker
    public RemoteCall() {
        this.features = null;
        this.hasFeatures = false;
    }

    @TypeFieldMethodMarker
    public RemoteCall(@Nullable FeatureVersion[] featureVersions, boolean supportsMonitoring) {
        this.features = featureVersions;
        // True only when features were given and supportsMonitoring is set; null features force
        // false even when the flag is on.
        this.hasFeatures = (featureVersions != null && supportsMonitoring);
    }

    @TypeFieldMethodMarker
    public abstract void invoke(@NonNull A client, @NonNull TaskCompletionSource<ResultT> completionSource) throws RemoteException;

    @TypeFieldMethodMarker
    public static final class Builder<A extends Api.ClientBase, ResultT> {
        public RemoteBiConsumer<A, TaskCompletionSource<ResultT>> taskRunner;
        public boolean autoResolve;
        public FeatureVersion[] features;
    }
}
