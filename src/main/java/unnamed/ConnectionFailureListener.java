package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

/**
 * A listener for failures to connect the client to its service.
 */
@TypeFieldMethodMarker
public interface ConnectionFailureListener {
    /**
     * Called when there was an error connecting the client to the service.
     */
    @TypeFieldMethodMarker
    @ListenerMethod
    void onConnectionFailed(@NonNull ConnectionResult connectionResult);
}
