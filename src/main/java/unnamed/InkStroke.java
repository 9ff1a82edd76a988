/*
 * Defines a freehand stroke element: a list of points with color, width, alpha, erase flag and
 * scale, drawn as a smoothed path and saved to a Parcel. CREATOR reads the fields in the same
 * order writeToParcel writes them after the base class data, so the two must change together.
 * applyMatrix moves every point in place after the base class transform.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class InkStroke extends ScalableElement {
    public static final Parcelable.Creator<InkStroke> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            InkStroke inkStroke = new InkStroke(parcel);
            inkStroke.points = new ArrayList();
            parcel.readList(inkStroke.points, FloatPoint.class.getClassLoader());
            inkStroke.color = parcel.readInt();
            inkStroke.strokeWidth = parcel.readFloat();
            inkStroke.erase = FragmentUtils.readBooleanCompat(parcel);
            inkStroke.alpha = parcel.readInt();
            inkStroke.scale = parcel.readFloat();
            return inkStroke;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new InkStroke[i];
        }
    };
    public int alpha;
    public int color;
    public boolean erase;
    public ArrayList<FloatPoint> points;
    public float strokeWidth;

    @Override
    public final void applyMatrix(@NonNull Matrix matrix) {
        super.applyMatrix(matrix);
        Iterator<FloatPoint> it = this.points.iterator();
        while (it.hasNext()) {
            FloatPoint next = it.next();
            // mapPoints transforms the pair in place, so the results are read back from the same
            // array.
            float[] coords = {next.x, next.y};
            matrix.mapPoints(coords);
            next.x = coords[0];
            next.y = coords[1];
        }
    }

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Context context) {
        Paint paint = new Paint();
        // The width grows with the element scale. For example, width 4 at scale 1.5 draws a stroke
        // 6 units wide.
        paint.setStrokeWidth(scale * this.strokeWidth);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // setAlpha after setColor replaces the color's own alpha with the stored alpha.
        paint.setAlpha(this.alpha);
        // Erasing clears the covered pixels to transparent instead of painting a color.
        if (this.erase) {
            paint.setColor(0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        Path path = new Path();
        ArrayList<FloatPoint> arrayList = this.points;
        // A stroke needs at least one point, because an empty list throws
        // IndexOutOfBoundsException here.
        FloatPoint floatPoint = arrayList.get(0);
        path.moveTo(floatPoint.x, floatPoint.y);
        // Smooths the line with quadratic curves through the midpoints. The loop runs through the
        // last point, and a straight segment to it closes the path. Every point but the last
        // serves as a curve control point.
        for (int i = 1; i < arrayList.size(); i++) {
            FloatPoint floatPoint2 = arrayList.get(i);
            float nextX = floatPoint2.x;
            float prevX = floatPoint.x;
            float nextY = floatPoint2.y;
            float prevY = floatPoint.y;
            // Example: points (0,0), (10,0), (10,10) give quadTo with control (0,0) ending at
            // (5,0), then quadTo with control (10,0) ending at (10,5), then lineTo (10,10).
            path.quadTo(prevX, prevY, (nextX + prevX) / 2.0f, (nextY + prevY) / 2.0f);
            floatPoint = floatPoint2;
        }
        path.lineTo(floatPoint.x, floatPoint.y);
        canvas.drawPath(path, paint);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeList(this.points);
        parcel.writeInt(this.color);
        parcel.writeFloat(this.strokeWidth);
        FragmentUtils.writeBooleanCompat(parcel, this.erase);
        parcel.writeInt(this.alpha);
        parcel.writeFloat(this.scale);
    }

    /**
     * Builds a new stroke with default field values; points stays null until it is assigned.
     */
    public InkStroke() {
    }

    public InkStroke(Parcel parcel) {
        super(parcel);
    }
}
