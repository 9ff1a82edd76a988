/*
 * Represents an undo step in a shared map session. It holds no points, draws nothing, and its
 * undo() returns false. Committing it only converts it into a shared-module action and sends it,
 * and the commit flag given at construction is passed to BooleanParcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;

/**
 * Implementation of undo actions
 */
public final class UndoAction extends BooleanParcelable {

    /**
     * Rebuilds instances through the Parcel constructor, which hands the parcel to
     * BooleanParcelable.
     */
    public static final Parcelable.Creator<UndoAction> CREATOR = new Parcelable.Creator<UndoAction>() {
        @Override
        public UndoAction createFromParcel(Parcel in) {
            return new UndoAction(in);
        }

        @Override
        public UndoAction[] newArray(int size) {
            return new UndoAction[size];
        }
    };

    public UndoAction(boolean commitHandledImmediately) {
        super(commitHandledImmediately);
    }

    public UndoAction(Parcel in) {
        super(in);
    }

    /**
     * Reports the action as invalid regardless of its state.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void addPoint(GoogleMap controller, LatLng location) {
        // NO-OP
    }

    @Override
    public boolean undo() {
        return false;
    }

    @Override
    public void draw(GoogleMap controller) {
        // NO-OP
    }

    @Override
    public void commit(GoogleMap controller) {
        UiLog.debug("SharedMapAction", "commitAction", "Committing undo");

        // The manager sends the undo to the peer of the current shared map session.
        SharedSketchAndMapManagerImpl instance = SharedSketchAndMapManager.getInstance();
        // SharedMapActionFactory turns this object into the EnrichedCallingSharedModuleAction form
        // that sendSharedMapAction takes.
        EnrichedCallingSharedModuleAction action = SharedMapActionFactory.toSharedAction(this);
        instance.sendSharedMapAction(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // NO-OP
    }
}
