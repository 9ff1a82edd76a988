package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;

/**
 * Describes the drag action for the shared map.
 */
public final class SharedMapDragAction extends BooleanParcelable
{
    public static final Parcelable.Creator<SharedMapDragAction> CREATOR = new Parcelable.Creator()
    {
        public final SharedMapDragAction createFromParcel(Parcel parcel)
        {
            SharedMapDragAction action = new SharedMapDragAction(parcel);
            // The bounds are read after the superclass state, in the same order writeToParcel
            // writes them; changing either order corrupts the parcel.
            action.startBounds = parcel.readParcelable(LatLngBounds.class.getClassLoader());
            action.endBounds = parcel.readParcelable(LatLngBounds.class.getClassLoader());
            return action;
        }

        public final SharedMapDragAction[] newArray(int i)
        {
            return new SharedMapDragAction[i];
        }
    };

    public LatLngBounds startBounds;
    public LatLngBounds endBounds;

    public SharedMapDragAction(LatLngBounds startBounds, LatLngBounds endBounds, boolean committed)
    {
        super(committed);
        this.startBounds = startBounds;
        this.endBounds = endBounds;
    }

    public SharedMapDragAction(Parcel parcel)
    {
        super(parcel);
    }

    @Override
    public final void commit(GoogleMapWrapper googleMapWrapper)
    {
        EnrichedCallingSharedModuleAction sharedMapAction = SharedMapActionFactory.toSharedAction(this);
        String msg = "Committing drag -> " + sharedMapAction;
        UiLog.debug("SharedMapAction", "commitAction", msg);
        ((SharedSketchAndMapManagerImpl) SharedSketchAndMapManager.getInstance()).sendSharedMapAction(sharedMapAction);
    }

    @Override
    public final boolean canMerge()
    {
        // Drags never merge, so each drag stays a separate action.
        return false;
    }

    @Override
    public final void cancel(GoogleMapWrapper map)
    {
    }

    @Override
    public final boolean isSelectable()
    {
        return false;
    }

    @Override
    public final void updateAction(GoogleMapWrapper google, LatLng point)
    {
        // With a null map or point the drag keeps its previous end bounds and only logs.
        if (google != null && point != null)
        {
            MapProjection projection = google.getProjection();
            VisibleMapRegion region;
            try
            {
                // The visible region comes from a remote call; its failure is rethrown unchecked,
                // so callers see a RemoteCallException rather than a checked one.
                region = ((ProjectionDelegate) projection.delegate).getVisibleRegion();
            }
            catch (RemoteException e)
            {
                throw new RemoteCallException(e);
            }
            // Only the end bounds follow the drag; the start bounds keep their constructor value.
            endBounds = region.bounds;
            return;
        }
        UiLog.debug("SharedMapAction", "updateAction", "Can't add a drag action");
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.startBounds, i);
        parcel.writeParcelable(this.endBounds, i);
    }
}
