/*
 * A Parcelable width-to-height ratio held as two floats, plus a keepAspect flag that is parceled
 * together with them. The no-argument constructor gives a 1:1 ratio with keepAspect set to true.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class AspectRatio implements Parcelable {
    public static final Parcelable.Creator<AspectRatio> CREATOR = new Parcelable.Creator<AspectRatio>() {
        @Override
        public final AspectRatio createFromParcel(Parcel parcel) {
            AspectRatio aspectRatio = new AspectRatio(0);
            // Fields are read in the same order writeToParcel writes them: numerator, then
            // denominator, then keepAspect. A change to one side needs the same change on the
            // other.
            aspectRatio.numerator = parcel.readFloat();
            aspectRatio.denominator = parcel.readFloat();
            aspectRatio.keepAspect = FragmentUtils.readBooleanCompat(parcel);
            return aspectRatio;
        }

        @Override
        public final AspectRatio[] newArray(int i) {
            return new AspectRatio[i];
        }
    };
    public float denominator;
    public boolean keepAspect;
    public float numerator;

    public AspectRatio() {
        this(1.0f, 1.0f, true);
    }

    public final float getRatio() {
        // Plain float division: 16 over 9 gives about 1.778. A zero denominator gives infinity, or
        // NaN when both values are zero, and no exception is thrown.
        return this.numerator / this.denominator;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeFloat(this.numerator);
        parcel.writeFloat(this.denominator);
        FragmentUtils.writeBooleanCompat(parcel, this.keepAspect);
    }

    public AspectRatio(float f, float f2, boolean z) {
        this.numerator = f;
        this.denominator = f2;
        this.keepAspect = z;
    }

    // Leaves all fields at their defaults; used when reading from a parcel
    public AspectRatio(int i) {
    }
}
