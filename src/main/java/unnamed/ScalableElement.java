/*
 * Parcelable base for drawable elements that track a cumulative scale factor. The scale starts at
 * 1, is multiplied by each applied matrix and is carried through parceling. Subclasses draw
 * themselves and must call the super versions so the scale is written, and read back, first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

public abstract class ScalableElement implements Parcelable {
    public float scale;

    public ScalableElement() {
        this.scale = 1.0F;
    }

    public ScalableElement(@NonNull Parcel parcel) {
        this.scale = parcel.readFloat();
    }

    public abstract void draw(@NonNull Canvas canvas, @NonNull Context context);

    @CallSuper
    public void applyMatrix(@NonNull Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = MatrixUtils.getScale(values);
        // Scales compound: 1 times a matrix scale of 2 gives 2, and a later 0.5 brings it back to
        // 1.
        this.scale *= scale;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @CallSuper
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeFloat(this.scale);
    }
}
