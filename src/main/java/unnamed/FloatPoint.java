/*
 * Mutable pair of floats that can be passed through a Parcel. Equality uses Float.compare, and the
 * parcel holds x then y, which is the order CREATOR reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatPoint implements Parcelable
{
    public float x;
    public float y;
    
    public FloatPoint(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && FloatPoint.class == o.getClass()) {
            final FloatPoint floatPoint = (FloatPoint)o;
            // With Float.compare, NaN equals NaN, while 0.0f and -0.0f count as different.
            return Float.compare(floatPoint.x, this.x) == 0 && Float.compare(floatPoint.y, this.y) == 0;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final float x = this.x;
        final int n = 0;
        int n2;
        // -0.0f == 0.0f is true, so both zeros add 0 to the hash. This still agrees with equals,
        // because points that are not equal may share a hash.
        if (x != 0.0f) {
            n2 = Float.floatToIntBits(x);
        }
        else {
            n2 = 0;
        }
        final int n3 = n2 * 31;
        int floatToIntBits = n;
        if (this.y != 0.0f) {
            floatToIntBits = Float.floatToIntBits(this.y);
        }
        return n3 + floatToIntBits;
    }
    
    @Override
    public final String toString() {
        return "{" + this.x + "," + this.y + "}";
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
    }
    
    /**
     * Leaves both coordinates at 0.
     */
    public FloatPoint() {
    }
    
    public static final Parcelable.Creator<FloatPoint> CREATOR = new Parcelable.Creator() {
        
        @Override
        public final Object createFromParcel(final Parcel parcel) {
            // Java evaluates arguments left to right, so the first float read becomes x, matching
            // writeToParcel.
            return new FloatPoint(parcel.readFloat(), parcel.readFloat());
        }
        
        @Override
        public final Object[] newArray(final int n) {
            return new FloatPoint[n];
        }
    };
}
