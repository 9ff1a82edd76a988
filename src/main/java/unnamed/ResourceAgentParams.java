/*
 * Mutable pair of a resource list and its result callback passed as one value; toString labels
 * them mResources and mListener.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Parameters holder: the resources and their listener.
 */
public final class ResourceAgentParams {

    @NonNull
    public List<ParcelableHolder> resources;

    @NonNull
    public ResourceAgentResultCallback listener;

    @Override
    public final String toString() {
        return "ResourceAgentParams{" +
                "mResources=" + resources +
                ", mListener=" + listener +
                '}';
    }
}
