/*
 * Declares the calls a remote map-creation service answers through an Android Binder interface, so
 * every method can fail with RemoteException. Activities and contexts cross the process boundary
 * as RemoteObjectWrapper values. Map and street-view delegates are created from their options
 * objects, which are marked non-null.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface IMapCreatorDelegate extends IInterface {
    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;
    RemoteService newMapViewDelegate(
            RemoteObjectWrapper fragmentActivity,
            @NonNull3 GoogleMapOptions options
    ) throws RemoteException;
    FragmentDelegate newMapFragmentDelegate(RemoteObjectWrapper fragmentActivity) throws RemoteException;

    RemoteBitmapFactory getRendererType() throws RemoteException;
    void initializeWithLevel(RemoteObjectWrapper context, int level) throws RemoteException;
    StreetViewPanoramaDelegate newStreetViewPanoramaDelegate(
            RemoteObjectWrapper fragmentActivity,
            @NonNull3 StreetViewPanoramaOptions options
    ) throws RemoteException;
    void initializeContext(RemoteObjectWrapper context) throws RemoteException;
    int getApiVersion() throws RemoteException;
    void onFragmentStarted(RemoteObjectWrapper fragmentActivity) throws RemoteException;
}
