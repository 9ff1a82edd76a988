/*
 * Parcelable holding three floats, written and read in the order first, second, third.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class Point3DParcelable implements Parcelable {
    public static final Parcelable.Creator<Point3DParcelable> CREATOR = new Parcelable.Creator<Point3DParcelable>() {
        @Override
        public Point3DParcelable createFromParcel(Parcel parcel) {
            Point3DParcelable point3DParcelable = new Point3DParcelable();
            // Reads must follow exactly the order used in writeToParcel; swapping them would mix
            // up the values without raising any error.
            point3DParcelable.first = parcel.readFloat();
            point3DParcelable.second = parcel.readFloat();
            point3DParcelable.third = parcel.readFloat();
            return point3DParcelable;
        }

        @Override
        public Point3DParcelable[] newArray(int size) {
            return new Point3DParcelable[size];
        }
    };
    
    public float first;
    
    public float second;
    
    public float third;

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeFloat(this.first);
        parcel.writeFloat(this.second);
        parcel.writeFloat(this.third);
    }
}
