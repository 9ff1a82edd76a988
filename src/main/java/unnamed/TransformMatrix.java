/*
 * Android Matrix that can be passed through a Parcel by writing its nine values as a float array
 * and reading them back in the same order. The Creator rebuilds an identity matrix and then
 * overwrites it with the parcelled values.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

public final class TransformMatrix extends Matrix implements Parcelable {
    public static final Parcelable.Creator<TransformMatrix> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            // The int constructor only delegates to the default one, so every value comes from the
            // nine parcelled floats.
            TransformMatrix transformMatrix = new TransformMatrix(0);
            float[] fArr = new float[9];
            // The array must hold exactly nine floats, matching what writeToParcel wrote.
            parcel.readFloatArray(fArr);
            transformMatrix.setValues(fArr);
            return transformMatrix;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new TransformMatrix[i];
        }
    };

    public TransformMatrix() {
    }

    public TransformMatrix(int i) {
        this();
    }

    public TransformMatrix(Matrix matrix) {
        super(matrix);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        float[] fArr = new float[9];
        getValues(fArr);
        parcel.writeFloatArray(fArr);
    }
}
