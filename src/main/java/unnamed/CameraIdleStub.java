/*
 * Dispatches binder transaction 1 as a camera-idle event for a LocationMapFragment. When no bounds
 * animation is running and both targets are set, it reads the map's visible region. If that region
 * changed by more than a small span threshold, it records the change as a BoundsChangeAction and
 * applies it to the map. In every transaction-1 case it refreshes the map state, clears the
 * animation flag and writes a no-exception reply. Other codes return false so the caller can
 * handle them.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLngBounds;

public abstract class CameraIdleStub extends MapsBinderStub {
    @Override
    public final boolean onTransact(int i2, Parcel parcel, Parcel parcel2) throws RemoteException {
        // transaction 1: the camera became idle
        if (i2 == 1) {
            LocationMapFragment fragment = (LocationMapFragment) ((CameraIdleCallback) this).owner;
            String tag = fragment.tag;
            LogHelper.debug(fragment.isAnimationBounds, new StringBuilder("mIsAnimationBounds: "), tag, "onCameraIdle");
            // Idle events that end a programmatic bounds animation are not recorded as user moves.
            if (!fragment.isAnimationBounds && fragment.primaryTarget != null && fragment.secondaryTarget != null) {
                MapController map = fragment.map;
                if (map != null) {
                    LatLngBounds bounds = fragment.visibleBounds;
                    MapProjection projection = map.getProjection();
                    VisibleArea area;
                    try {
                        // A RemoteException from the projection is rethrown unchecked as
                        // RemoteCallException.
                        area = ((ProjectionDelegate) projection.delegate).getVisibleRegion();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    // The new visible bounds are stored before comparing, so the fragment keeps
                    // the latest region even when the change is too small to record.
                    if (!(fragment.visibleBounds = area.bounds).equals(bounds)) {
                        LatLngBounds newBounds = fragment.visibleBounds;
                        // ignore changes whose span differs too little
                        if (!(Math.abs(LocationUtils.distanceBetween(bounds.b, bounds.a) - LocationUtils.distanceBetween(newBounds.b, newBounds.a)) < 9.999999747378752e-05)) {
                            // The action is kept in actionHistory and applied through
                            // pendingAction, which is cleared right after so it only holds a value
                            // while being applied.
                            BoundsChangeAction action = (BoundsChangeAction) (fragment.pendingAction = new BoundsChangeAction(bounds, fragment.visibleBounds, true));
                            fragment.actionHistory.add(action);
                            fragment.pendingAction.apply(fragment.map);
                            fragment.pendingAction = null;
                        }
                    }
                }
            }
            fragment.refreshMapState();
            // Cleared after every idle event, so only the idle that ends an animation is skipped.
            fragment.isAnimationBounds = false;
            parcel2.writeNoException();
            return true;
        }
        return false;
    }

    public CameraIdleStub(String descriptor) {
        super(descriptor);
    }
}
