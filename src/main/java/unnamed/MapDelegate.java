/*
 * Binder interface for driving a remote map: moving and animating the camera, adding markers,
 * setting padding and map type, reading the projection, camera position and UI settings, and
 * registering listener stubs for clicks, camera movement and info windows. Every method can throw
 * RemoteException because each call crosses the binder. Camera and location arguments travel
 * wrapped in ObjectWrapperRef, and the listener parameters are annotated @NullableArg.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;

public interface MapDelegate extends IInterface {
    void setOnMapClickListener(@NullableArg MapLoadedCallbackStub onMapClickListenerStub) throws RemoteException;

    void setPadding(int i, int i2) throws RemoteException;

    void setMapType(int i) throws RemoteException;

    void moveCamera(@NonNull ObjectWrapperRef wrapper) throws RemoteException;

    ViewModelOwner addMarker(MarkerSpec markerSpec) throws RemoteException;

    @NonNull
    ICallStateListener getUiSettingsDelegate() throws RemoteException;

    void setOnMarkerClickListener(@NullableArg MarkerClickListenerStub onMarkerClickListenerStub) throws RemoteException;

    void setLocationSource(@NonNull ObjectWrapperRef wrapper) throws RemoteException;

    @NonNull
    MapProjection getProjection() throws RemoteException;

    void clear() throws RemoteException;

    void setOnCameraMoveListener(@NullableArg MapLongClickListenerStub onCameraMoveListenerStub) throws RemoteException;

    @NonNull
    CameraPosition getCameraPosition() throws RemoteException;

    void setOnCircleClickListener(@NullableArg CameraMoveStartedListenerStub onCircleClickListenerStub) throws RemoteException;

    void setOnGroundOverlayClickListener(@NullableArg OnCameraIdleListenerStub onGroundOverlayClickListenerStub) throws RemoteException;

    void setOnPolylineClickListener(@NullableArg MapClickListenerStub onPolylineClickListenerStub) throws RemoteException;

    void stopAnimation() throws RemoteException;

    void setOnCameraIdleListener(@NullableArg CameraIdleListenerStub onCameraIdleListenerStub) throws RemoteException;

    /**
     * The completion callback may be null.
     */
    void animateCamera(ObjectWrapperRef wrapper, @NullableArg FallbackState callback) throws RemoteException;

    RemoteListService getInfoWindowAdapter(MapOptions mapOptions) throws RemoteException;

    void setOnInfoWindowClickListener(@NullableArg InfoWindowAdapterStub infoWindowAdapterStub) throws RemoteException;

    boolean isTrafficEnabled() throws RemoteException;

}
