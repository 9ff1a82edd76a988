/*
 * A placed image on a sketch, centred on a given point. Its transform matrix holds the placement,
 * bounds follow that matrix as the item moves, and the other fields keep its construction-time
 * position and flags. As a Parcelable it writes its class name first, so the shared CREATOR can
 * rebuild either a FaceSelfieComponent or a plain StickerItem. The write order and the Parcel
 * constructor's read order must stay identical.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StickerItem implements Parcelable {

    // body attr
    @NotNull
    public final String secondaryImagePath;
    @NotNull
    public final String imagePath;
    @NotNull
    public final String owner;

    // position attr
    @NotNull
    public final PixelSize size;
    /**
     * The scale limits default to 2 and 0.05 in the first constructor and are carried through the
     * parcel.
     */
    public float maxScale;
    public float minScale;
    @NotNull
    public final FloatPoint origin;
    public final int type;
    public final boolean trashable;
    /**
     * x and y keep the centre point given at construction; moveComponent does not update them.
     */
    public final float x;
    public final float y;
    public final boolean editable;
    /**
     * Screen-space rectangle of the item, recomputed from transform on every move.
     */
    @NotNull
    public RectF bounds;
    @NotNull
    public final RectF hitRect;
    @NotNull
    public final TransformMatrix transform;

    // state attr
    public boolean visible;
    public boolean selected;
    /**
     * Size of the sketch area the item is placed in; the sticker layer sets it.
     */
    @NotNull
    public PixelSize areaSize = new PixelSize(0, 0);

    public StickerItem(
            @NotNull String imagePath,
            @NotNull String secondaryImagePath,
            @NotNull PixelSize size,
            float destX,
            float destY,
            int type,
            boolean trashable,
            @NotNull String owner
    ) {
        this.imagePath = imagePath;
        this.secondaryImagePath = secondaryImagePath;
        this.size = size;
        this.type = type;
        this.visible = true;
        this.editable = true;
        this.trashable = trashable;
        this.owner = owner;
        bounds = new RectF(0, 0, size.width, size.height);
        this.transform = new TransformMatrix();
        // Translating by half the size puts the item's centre on (destX, destY): for a 100x60 item
        // at (200, 150) the offset is (150, 120) and bounds become (150, 120, 250, 180).
        transform.setTranslate(destX - (size.width * 0.5f), destY - (size.height * 0.5f));

        transform.mapRect(bounds);
        // origin repeats that top-left offset, (150, 120) in the example, and later moves do not
        // change it.
        float stickerOriginX = destX - (size.width * 0.5f);
        float stickerOriginY = destY - (size.height * 0.5f);
        FloatPoint point = new FloatPoint(0, 0);
        point.x = stickerOriginX;
        point.y = stickerOriginY;
        origin = point;
        // hitRect keeps the truncated centre point as left/top and the width/height as
        // right/bottom, not as a real rectangle.
        hitRect = new RectF((int) destX, (int) destY, size.width, size.height);
        x = destX;
        y = destY;
        maxScale = 2f;
        minScale = 0.05f;
    }

    /**
     * Overrides must call this so that transform and bounds stay in step.
     */
    @CallSuper
    public void moveComponent(float dx, float dy) {
        transform.postTranslate(dx, dy);
        // bounds is recomputed from the full matrix, so earlier transforms stay applied as
        // well as the new offset.
        bounds.set(getBoundingRect(transform));
    }

    @NotNull
    public RectF getBoundingRect(@Nullable Matrix transMatrix) {
        final RectF rect = new RectF();
        // With no matrix the result is an empty rectangle at 0,0; otherwise the unscaled item
        // rectangle is mapped, so a pure translation by (10, 5) of a 100x60 item gives (10, 5,
        // 110, 65).
        if (transMatrix != null) {
            rect.top = 0;
            rect.bottom = size.height;
            rect.left = 0;
            rect.right = size.width;
            transMatrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name must come first because CREATOR reads it before choosing a constructor;
        // every later field must keep the order in which the Parcel constructor reads it.
        dest.writeString(this.getClass().getName()); // add to support polymorphism
        FragmentUtils.writeBooleanCompat(dest, this.trashable);
        dest.writeFloat(this.y);
        dest.writeFloat(this.x);
        FragmentUtils.writeBooleanCompat(dest, this.visible);
        dest.writeInt(this.type);
        dest.writeString(this.imagePath);
        dest.writeString(this.secondaryImagePath);
        dest.writeParcelable(this.size, flags);
        dest.writeParcelable(this.transform, flags);
        dest.writeParcelable(this.hitRect, flags);
        dest.writeParcelable(this.bounds, flags);
        dest.writeParcelable(this.origin, flags);
        FragmentUtils.writeBooleanCompat(dest, this.editable);
        dest.writeString(this.owner);
        dest.writeFloat(this.maxScale);
        dest.writeFloat(this.minScale);
    }

    /**
     * Expects CREATOR to have consumed the class name already; selected and areaSize are not in
     * the parcel, so they come back as false and 0x0.
     */
    public StickerItem(Parcel in) {
        this.trashable = FragmentUtils.readBooleanCompat(in);
        this.y = in.readFloat();
        this.x = in.readFloat();
        this.visible = FragmentUtils.readBooleanCompat(in);
        this.type = in.readInt();
        this.imagePath = in.readString();
        this.secondaryImagePath = in.readString();
        this.size = in.readParcelable(PixelSize.class.getClassLoader());
        this.transform = in.readParcelable(TransformMatrix.class.getClassLoader());
        this.hitRect = in.readParcelable(RectF.class.getClassLoader());
        this.bounds = in.readParcelable(RectF.class.getClassLoader());
        this.origin = in.readParcelable(FloatPoint.class.getClassLoader());
        this.editable = FragmentUtils.readBooleanCompat(in);
        this.owner = in.readString();
        this.maxScale = in.readFloat();
        this.minScale = in.readFloat();
    }

    public static final Creator<StickerItem> CREATOR = new Creator<StickerItem>() {
        @Override
        public StickerItem createFromParcel(Parcel source) {
            // Only FaceSelfieComponent gets its own constructor; any other name, including other
            // subclasses, yields a plain StickerItem.
            String className = source.readString();
            if (className.equals(FaceSelfieComponent.class.getName())) {
                return new FaceSelfieComponent(source);
            }
            return new StickerItem(source);
        }

        @Override
        public StickerItem[] newArray(int size) {
            return new StickerItem[size];
        }
    };
}
