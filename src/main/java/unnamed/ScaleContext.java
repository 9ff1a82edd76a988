package unnamed;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The image state of a transformable image view: its matrix and the values derived from it
 * (scale, rotation angle, the image corners and center as they stand on screen) and the size of
 * the image itself. {@link #update()} derives the values again after the matrix changes.
 */
public final class ScaleContext implements Parcelable {

    public final Matrix matrix;
    public final float[] matrixValues = new float[9];
    /** Corners of the image, clockwise from top-left as x,y pairs, before the matrix. */
    public float[] initialCorners = new float[8];
    /** Center of the image before the matrix. */
    public float[] initialCenter = new float[2];
    /** The corners as the matrix maps them. */
    public final float[] mappedPoints = new float[8];
    /** The center as the matrix maps it. */
    public final float[] centerPoint = new float[2];
    public float scale = 1.0f;
    /** Rotation of the matrix in degrees. */
    public float angle;
    /** Width and height of the image, before the matrix. */
    public float width;
    public float height;

    public ScaleContext(@NonNull Matrix matrix) {
        this.matrix = matrix;
        update();
    }

    public ScaleContext(@NonNull ScaleContext source) {
        this.matrix = new Matrix();
        set(source);
    }

    public ScaleContext(Parcel in) {
        this.matrix = new Matrix();
        float[] values = new float[9];
        in.readFloatArray(values);
        this.matrix.setValues(values);
        in.readFloatArray(this.initialCorners);
        in.readFloatArray(this.initialCenter);
        update();
    }

    public final void set(@NonNull ScaleContext source) {
        this.matrix.set(source.matrix);
        this.initialCorners = source.initialCorners.clone();
        this.initialCenter = source.initialCenter.clone();
        update();
    }

    public final void update() {
        this.matrix.getValues(this.matrixValues);
        float scaleX = this.matrixValues[Matrix.MSCALE_X];
        float skewY = this.matrixValues[Matrix.MSKEW_Y];
        this.scale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
        this.angle = (float) -Math.toDegrees(Math.atan2(this.matrixValues[Matrix.MSKEW_X], scaleX));
        this.matrix.mapPoints(this.mappedPoints, this.initialCorners);
        this.matrix.mapPoints(this.centerPoint, this.initialCenter);
        this.width = this.initialCorners[2] - this.initialCorners[0];
        this.height = this.initialCorners[5] - this.initialCorners[1];
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(this.matrixValues);
        dest.writeFloatArray(this.initialCorners);
        dest.writeFloatArray(this.initialCenter);
    }

    public static final Creator<ScaleContext> CREATOR = new Creator<ScaleContext>() {
        @Override
        public ScaleContext createFromParcel(Parcel in) {
            return new ScaleContext(in);
        }

        @Override
        public ScaleContext[] newArray(int size) {
            return new ScaleContext[size];
        }
    };
}
