/*
 * Binder stub for the Maps camera idle listener interface that keeps the callback given at
 * construction.
 */
package unnamed;

public final class OnCameraIdleListenerStub extends CameraIdleStub {

    public final GoogleMapWrapper.CameraIdleCallback listener;

    public OnCameraIdleListenerStub(GoogleMapWrapper.CameraIdleCallback listener) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
        this.listener = listener;
    }
}
