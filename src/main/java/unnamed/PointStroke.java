/*
 * A single drawable dot that can be scaled, moved by a matrix and stored in a Parcel. draw paints
 * the point with a round-capped stroke whose width is strokeWidth times scale, so the dot's
 * diameter follows that product; in erase mode it clears pixels instead. writeToParcel and CREATOR
 * must keep the same order: superclass state, point, color, strokeWidth, erase, alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class PointStroke extends ScalableElement {
    public static final Parcelable.Creator<PointStroke> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The Parcel constructor reads the superclass state first, which leaves the reader
            // positioned at this class's fields.
            final PointStroke stroke = new PointStroke(parcel);
            stroke.point = parcel.readParcelable(FloatPoint.class.getClassLoader());
            stroke.color = parcel.readInt();
            stroke.strokeWidth = parcel.readFloat();
            stroke.erase = FragmentUtils.readBooleanCompat(parcel);
            stroke.alpha = parcel.readInt();
            return stroke;
        }

        @Override
        public final Object[] newArray(int i) {
            return new PointStroke[i];
        }
    };
    public int alpha;
    public int color;
    public boolean erase;
    public FloatPoint point;
    public float strokeWidth;

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Context context) {
        final Paint paint = new Paint();
        paint.setStrokeWidth(this.strokeWidth * this.scale);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // Alpha is set after the color, so it replaces the color's own alpha. For example, an
        // opaque color with alpha 128 draws about half transparent.
        paint.setAlpha(this.alpha);
        // CLEAR sets every covered pixel to transparent whatever the color, so the dot cuts a hole
        // in the layer.
        if (erase) {
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        FloatPoint point = this.point;
        canvas.drawPoint(point.x, point.y, paint);
    }

    @Override
    public final void applyMatrix(@NonNull Matrix matrix) {
        // The superclass applies the matrix to its own state, and here only the point is mapped.
        // For example, a scale-by-2 matrix moves (3, 4) to (6, 8), while strokeWidth is left
        // unchanged.
        super.applyMatrix(matrix);
        FloatPoint point = this.point;
        float[] fArr = {point.x, point.y};
        matrix.mapPoints(fArr);
        point.x = fArr[0];
        point.y = fArr[1];

    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(point, i);
        parcel.writeInt(color);
        parcel.writeFloat(strokeWidth);
        FragmentUtils.writeBooleanCompat(parcel, erase);
        parcel.writeInt(alpha);
    }

    public PointStroke() {}

    public PointStroke(Parcel parcel) {
        super(parcel);
    }
}
