/*
 * A shared-map drag action holding the visible bounds at the start and end of a drag, plus the
 * committed flag passed to BooleanParcelable. addPoint updates only the end bounds from the map's
 * current visible region, and commit sends the action to the shared session. The action draws
 * nothing, cannot be undone and reports itself invalid.
 */
package unnamed;

import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.GoogleMap;
import android.os.Parcel;
import android.os.Parcelable;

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
            // The base fields are read by the Parcel constructor first, then both bounds in the
            // order writeToParcel writes them; changing either order breaks restoring.
            SharedMapDragAction action = new SharedMapDragAction(parcel);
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
    public final void commit(GoogleMap googleMapWrapper)
    {
        // The map argument is not used; the action is converted and sent through the
        // SharedSketchAndMapManager singleton.
        EnrichedCallingSharedModuleAction sharedMapAction = SharedMapActionFactory.toSharedAction(this);
        String msg = "Committing drag -> " + sharedMapAction;
        UiLog.debug("SharedMapAction", "commitAction", msg);
        SharedSketchAndMapManager.getInstance().sendSharedMapAction(sharedMapAction);
    }

    @Override
    public final boolean isValid()
    {
        return false;
    }

    @Override
    public final void draw(GoogleMap map)
    {
    }

    @Override
    public final boolean undo()
    {
        return false;
    }

    @Override
    public final void addPoint(GoogleMap google, LatLng point)
    {
        // The point's coordinates are not used; it only has to be non-null, and endBounds becomes
        // the whole visible region.
        if (google != null && point != null)
        {
            Projection projection = google.getProjection();
            VisibleRegion region;
            region = projection.getVisibleRegion();
            endBounds = region.latLngBounds;
            return;
        }
        // A null map or point leaves both bounds unchanged and is only logged.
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
