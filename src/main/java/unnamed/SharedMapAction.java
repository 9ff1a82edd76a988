package unnamed;

import android.os.Parcelable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * An action on a shared map (drawing, drag of the visible bounds, marker, undo). It is kept in the
 * map fragment's action list and parcelled with its state.
 */
public interface SharedMapAction extends Parcelable {

    /**
     * True if this side made the action, false if it came from the peer.
     */
    boolean isEnabled();

    /**
     * Sends the action to the peer of the current shared map session.
     */
    void commit(GoogleMap map);

    /**
     * Shows the action on the given map.
     */
    void draw(GoogleMap map);

    /**
     * Extends the action being made with a new point touched on the map.
     */
    void addPoint(GoogleMap map, LatLng point);

    /**
     * True if the action can be undone.
     */
    boolean isValid();

    /**
     * Removes the action from the map; true if something was removed.
     */
    boolean undo();
}
