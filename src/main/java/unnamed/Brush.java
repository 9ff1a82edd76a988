/*
 * A drawable brush element that stamps one bitmap at each of its stored transform matrices and can
 * be written to and rebuilt from a Parcel. draw gets the bitmap from loadTintedBitmap, which may
 * merge a badge resource through overlayResource, and then draws it once per point with a shared
 * paint. applyMatrix moves the element and every point matrix together. In this class only CREATOR
 * creates the paint, giving it the alpha read from the parcel.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class Brush extends ScalableElement {
    public static final Parcelable.Creator<Brush> CREATOR;
    /**
     * Each entry is a TransformMatrix; draw and applyMatrix cast every entry, so any other element
     * type throws there.
     */
    public ArrayList points;
    public IconState image;
    @ColorInt
    public int color;
    /**
     * Applied to the paint only when the brush is rebuilt from a parcel.
     */
    public int alpha;
    public int size;
    /**
     * Passed to loadTintedBitmap as applyTint, which decides whether the badge resource is merged
     * in.
     */
    public boolean tinted;
    public Paint paint;

    /**
     * Returns null only when the icon resource cannot be decoded. When spec.visible is false the
     * icon keeps its colors and, with applyTint, is drawn over the badge image. When it is true,
     * SRC_IN recolors every pixel to color, keeping each pixel's alpha.
     */
    @Nullable
    public static Bitmap loadTintedBitmap(
        @NonNull Context context,
        @NonNull IconState spec,
        @ColorInt int color,
        boolean applyTint
    ) {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, spec.iconRes);
        if (bitmap == null) {
            return null;
        } else {
            int badgeRes = spec.badgeRes;
            Bitmap result;
            if (!spec.visible) {
                if (applyTint) {
                    result = overlayResource(resources, bitmap, badgeRes, null);
                    // Null means the badge id was 0 or could not be decoded; overlayResource
                    // leaves the icon unrecycled in that case, so falling back to it is valid.
                    if (result != null) {
                        bitmap = result;
                    }
                }

                return bitmap;
            } else {
                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                Paint paint = new Paint(1);
                paint.setColor(color);
                paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                // The badge is merged only when tinting is requested and a badge id is set; the
                // tinted paint then colors the icon as it is drawn over the badge.
                if (applyTint && badgeRes != 0) {
                    result = overlayResource(resources, bitmap, badgeRes, paint);
                    if (result != null) {
                        return result;
                    }
                }

                // Without a badge, the icon is redrawn through the tinting paint into a new bitmap
                // of the same size and config, and the decoded source is recycled because only the
                // copy is returned.
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                bitmap.recycle();
                return result;
            }
        }
    }

    /**
     * Decodes resId, copies it into a mutable ARGB_8888 bitmap and draws dst over it at the origin
     * with paint; a null paint draws dst unchanged. On success both dst and the decoded badge are
     * recycled, so callers must use only the returned bitmap. On null, dst is left as it was.
     */
    @Nullable
    public static Bitmap overlayResource(
        @NonNull Resources resources,
        @NonNull Bitmap dst,
        @DrawableRes int resId,
        @Nullable Paint paint
    ) {
        if (resId == 0) {
            return null;
        } else {
            Bitmap src = BitmapFactory.decodeResource(resources, resId);
            if (src == null) {
                return null;
            } else {
                // Decoded resources can be immutable and a Canvas needs a mutable bitmap, so the
                // badge is copied; the result takes the badge's size, so parts of a larger dst
                // fall outside it.
                Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(dst, 0.0F, 0.0F, paint);
                dst.recycle();
                src.recycle();
                return result;
            }
        }
    }

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull Context context) {
        // The bitmap is decoded again on every draw call; nothing is cached between calls.
        Bitmap bitmap = loadTintedBitmap(context, this.image, this.color, this.tinted);
        if (bitmap == null) {
            AppLogger.INSTANCE.logDebug("Brush", "drawToCanvas", "Invalid image found");
        } else {
            Iterator iterator = this.points.iterator();

            while (iterator.hasNext()) {
                TransformMatrix matrix = (TransformMatrix) iterator.next();
                // The same bitmap is placed once per point, each time through that point's matrix.
                canvas.drawBitmap(bitmap, matrix, this.paint);
            }
        }
    }

    @Override
    public final void applyMatrix(@NonNull Matrix matrix) {
        // postConcat applies the new matrix after each point's existing transform, matching how
        // the element's own transform is updated.
        super.applyMatrix(matrix);
        Iterator iterator = this.points.iterator();

        while (iterator.hasNext()) {
            TransformMatrix point = (TransformMatrix) iterator.next();
            point.postConcat(matrix);
        }
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // The field order written here must match the reads in CREATOR exactly.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.points);
        dest.writeParcelable(this.image, 0);
        dest.writeInt(this.color);
        dest.writeInt(this.alpha);
        dest.writeInt(this.size);
        FragmentUtils.writeBooleanCompat(dest, this.tinted);
    }

    public Brush() {
    }

    public Brush(Parcel in) {
        super(in);
    }

    static {
        CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel in) {
                Brush brush = new Brush(in);
                // A null list is replaced with an empty one so draw and applyMatrix can iterate
                // without a null check.
                brush.points = in.createTypedArrayList(TransformMatrix.CREATOR);
                if (brush.points == null) {
                    brush.points = new ArrayList();
                }

                brush.image = (IconState) in.readParcelable(IconState.class.getClassLoader());
                brush.color = in.readInt();
                brush.alpha = in.readInt();
                brush.size = in.readInt();
                brush.tinted = FragmentUtils.readBooleanCompat(in);
                // The paint is not written to the parcel, so it is rebuilt here and given the
                // stored alpha.
                brush.paint = new Paint(1);
                brush.paint.setAlpha(brush.alpha);
                return brush;
            }

            @Override
            public final Object[] newArray(int size) {
                return new Brush[size];
            }
        };
    }
}
