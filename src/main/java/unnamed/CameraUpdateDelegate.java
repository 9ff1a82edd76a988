package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Both methods return an opaque wrapper rather than a camera update object. Calls may cross a
 * process boundary, so each one can fail with RemoteException.
 */
public interface CameraUpdateDelegate extends IInterface {

    /**
     * Returns a wrapped camera update for the given position and zoom level.
     */
    @NonNull
    RemoteObjectWrapper newLatLngZoom(@NonNull LatLng latLng, float zoom) throws RemoteException;

    /**
     * Returns a wrapped camera update for the given bounds and padding.
     */
    @NonNull
    RemoteObjectWrapper newLatLngBounds(@NonNull LatLngBounds latLngBounds, int padding) throws RemoteException;
}
