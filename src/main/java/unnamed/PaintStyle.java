package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Brush of the sketch draw area: colour, alpha (10..255, set from an opacity bar of 0..32 in steps
 * of 8) and stroke size in pixels. The draw area copies it into its paint when a stroke starts.
 */
public final class PaintStyle implements Parcelable {

    public int color = Color.BLACK;
    public int alpha = 255;
    /**
     * Stroke width in pixels: the size level times the stamp multiplier.
     */
    public int size;
    /**
     * Size level the size was worked out from (the size bar's progress plus its minimum).
     */
    public int sizeLevel;

    public PaintStyle() {
    }

    /**
     * Position of the opacity bar (0..32) that gives this alpha.
     */
    public int getOpacityLevel() {
        return Math.round(alpha / 8.0F);
    }

    public float getStrokeWidth() {
        return size;
    }

    public void setStrokeWidth(float width) {
        size = Math.round(width);
    }

    public void setSizeLevel(int level) {
        sizeLevel = level;
    }

    /**
     * Gives the paint this brush's colour, alpha and width.
     */
    public void applyTo(Paint paint) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeInt(alpha);
        dest.writeInt(size);
        dest.writeInt(sizeLevel);
    }

    public static final Parcelable.Creator<PaintStyle> CREATOR = new Parcelable.Creator<PaintStyle>() {
        @Override
        public PaintStyle createFromParcel(Parcel in) {
            PaintStyle style = new PaintStyle();
            style.color = in.readInt();
            style.alpha = in.readInt();
            style.size = in.readInt();
            style.sizeLevel = in.readInt();
            return style;
        }

        @Override
        public PaintStyle[] newArray(int size) {
            return new PaintStyle[size];
        }
    };
}
