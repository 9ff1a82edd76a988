/*
 * Parcelable map editing state: the shapes list, an action mode, a type, the LatLngBounds, flags,
 * and start and end position actions. writeToParcel and CREATOR move these fields through a Parcel
 * in one fixed order (type, shapes, mode, bounds, flags, start, end). The two sides must change
 * together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Contains information about the map state: shapes, the boundary, etc
 */
public final class EditState implements Parcelable {
    public List<SharedMapAction> shapes;

    public SharedActionIds.ActionMode mode;

    public int type;

    public LatLngBounds bounds;

    public int flags;

    public MyPositionAction startPoint;
    public MyPositionAction endPoint;

    public EditState() {
        // Calling this constructor always throws a NullPointerException, so instances come from
        // the int constructor.
        throw null;
    }

    /**
     * Leaves every field at its default, with shapes and mode null, until CREATOR or the caller
     * sets them.
     */
    public EditState(int i) {

    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        // shapes and mode must be non-null here, or toArray and ordinal throw.
        parcel.writeParcelableArray(shapes.toArray(new SharedMapAction[shapes.size()]), i);
        parcel.writeInt(mode.ordinal());
        parcel.writeParcelable(bounds, i);
        parcel.writeInt(flags);
        parcel.writeParcelable(startPoint, i);
        parcel.writeParcelable(endPoint, i);
    }

    public static final Parcelable.Creator<EditState> CREATOR =
            new Parcelable.Creator<EditState>() {
                public EditState createFromParcel(Parcel in) {
                    final EditState property = new EditState(0);
                    property.type = in.readInt();

                    final Parcelable[] parcelableShapes = in.readParcelableArray(SharedMapAction.class.getClassLoader());
                    // Copies the untyped Parcelable array into a SharedMapAction array. An element
                    // of another type throws ArrayStoreException.
                    SharedMapAction[] asShapeArray = Arrays.copyOf(parcelableShapes, parcelableShapes.length, SharedMapAction[].class);
                    // Restored shapes always land in a CopyOnWriteArrayList, whatever list type
                    // was written.
                    property.shapes = new CopyOnWriteArrayList<>(asShapeArray);

                    int mode = in.readInt();
                    // Reads 0 as DRAG and 1 as DRAW. Any other value becomes null, so the ordinals
                    // written above must match these two.
                    property.mode = mode == 0 ? SharedActionIds.ActionMode.DRAG : mode == 1 ? SharedActionIds.ActionMode.DRAW : null;
                    property.bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
                    property.flags = in.readInt();
                    property.startPoint = in.readParcelable(MyPositionAction.class.getClassLoader());
                    property.endPoint = in.readParcelable(MyPositionAction.class.getClassLoader());
                    return property;
                }

                public EditState[] newArray(int size) {
                    return new EditState[size];
                }
            };

    //endregion
}
