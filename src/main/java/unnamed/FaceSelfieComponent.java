/*
 * Sticker item for a selfie face that can be dragged but stays close to a fixed anchor point.
 * moveComponent maps the image bounds through the current transform. It then trims each drag delta
 * so the face center stays within a band of 10% of the area size around the anchor, and passes the
 * trimmed delta to the base class. The face size starts at 250 px, scaled by the selfie scale. The
 * paints for masking and stroking are created during construction. The component is Parcelable: it
 * writes its sizes, image size, anchor, scale state and face model after the base fields.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public final class FaceSelfieComponent extends StickerItem {

    public Matrix transformMatrix;

    public Paint maskPaint;
    public int widthPx = 250;
    public int heightPx = 250;
    public TransformMatrix faceModel;
    public Paint fillPaint;
    /**
     * Static, so all instances share one stroke paint, and each new instance replaces it in
     * initPaints.
     */
    public static Paint strokePaint;

    public final PointF anchorPoint;
    public final PixelSize imageSize;
    public final SelfieSticker scaleState;
    public SketchEditorState transformHelper;

    public FaceSelfieComponent(PixelSize pixelSize, float sizePercentage, float rotationAngle, SelfieSticker scaleState, SketchEditorState stickerModel, PointF anchorPoint, PixelSize imageSize) {
        super("sketch_selfie_face.png", null, pixelSize, sizePercentage, rotationAngle, 1, false, "face");
        transformHelper = stickerModel;
        this.anchorPoint = anchorPoint;
        this.imageSize = imageSize;
        this.scaleState = scaleState;

        // Example: a face scale of 1.2 gives 300 px. The height is set equal, so the face stays
        // square.
        widthPx = (int) (widthPx * scaleState.mFaceScale);
        heightPx = widthPx;

        faceModel = new TransformMatrix();
        initPaints();
    }

    @Override
    public final void moveComponent(float initialXDelta, float initialYDelta) {

        float xDelta = initialXDelta;
        float yDelta = initialYDelta;

        // The full image bounds, mapped through the component's transform, give the face's current
        // center.
        RectF bounds = new RectF(0, 0, imageSize.width, imageSize.height);
        Matrix svgToSketchAreaMatrix = new Matrix(transform);
        svgToSketchAreaMatrix.mapRect(bounds);


        UiLog.debug("FaceComponent", "moveImageComponent", "TOUCHED initial xDelta=" + xDelta + " yDelta=" + yDelta);

        // Keep the face center within 10% of the area size around the anchor point
        if (bounds.centerX() - anchorPoint.x + xDelta > areaSize.width * 0.1f || bounds.centerX() - anchorPoint.x + xDelta < -areaSize.width * 0.1f) {
            // When a move would leave the band, the delta is recomputed so the center lands on an
            // edge of the band, truncated to whole pixels.
            if (xDelta < 0 && bounds.centerX() - anchorPoint.x > 0) {
                xDelta = (int) (-(bounds.centerX() - anchorPoint.x - areaSize.width * 0.1f));
            } else if (xDelta < 0 && bounds.centerX() - anchorPoint.x <= 0) {
                xDelta = (int) (-(bounds.centerX() - anchorPoint.x + areaSize.width * 0.1f));
            } else if (xDelta > 0 && bounds.centerX() - anchorPoint.x >= 0) {
                // Example: area width 1000 gives a 100 px band. A center 80 px right of the anchor
                // with xDelta 50 would reach 130, so xDelta becomes -(80 - 100) = 20 and the
                // center stops at 100.
                xDelta = (int) (-(bounds.centerX() - anchorPoint.x - areaSize.width * 0.1f));
            } else {
                xDelta = (int) (-(bounds.centerX() - anchorPoint.x + areaSize.width * 0.1f));
            }
        }

        // The vertical delta follows the same rules, using the area height.
        if (bounds.centerY() - anchorPoint.y + yDelta > areaSize.height * 0.1f || bounds.centerY() - anchorPoint.y + yDelta < -areaSize.height * 0.1f) {
            if (yDelta < 0 && bounds.centerY() - anchorPoint.y > 0) {
                yDelta = (int) (-(bounds.centerY() - anchorPoint.y - areaSize.height * 0.1f));
            } else if (yDelta < 0 && bounds.centerY() - anchorPoint.y <= 0) {
                yDelta = (int) (-(bounds.centerY() - anchorPoint.y + areaSize.height * 0.1f));
            } else if (yDelta > 0 && bounds.centerY() - anchorPoint.y >= 0) {
                yDelta = (int) (-(bounds.centerY() - anchorPoint.y - areaSize.height * 0.1f));
            } else {
                yDelta = (int) (-(bounds.centerY() - anchorPoint.y + areaSize.height * 0.1f));
            }
        }

        // The base class applies the delta, trimmed or not.
        super.moveComponent(xDelta, yDelta);
    }

    @Override
    public final RectF getBoundingRect(Matrix matrix) {
        // With a null matrix, an empty rect at the origin is returned.
        RectF boundsArea = new RectF();
        if (matrix != null) {
            boundsArea.top = 0.0F;
            boundsArea.bottom = this.imageSize.width;
            boundsArea.left = 0.0F;
            boundsArea.right = this.imageSize.height;
            matrix.mapRect(boundsArea);
        }
        return boundsArea;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void initPaints() {
        fillPaint = new Paint();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps destination pixels only where this paint draws with alpha, which lets it
        // act as a mask. Bitmap filtering is turned off for this paint.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setFilterBitmap(false);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        transformMatrix = new Matrix();
    }

    /**
     * The write order here must match the Parcel constructor below, which reads the same values in
     * the same sequence.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.widthPx);
        dest.writeInt(this.heightPx);
        dest.writeParcelable(this.imageSize, flags);
        dest.writeParcelable(this.anchorPoint, flags);
        dest.writeParcelable(this.scaleState, flags);
        dest.writeParcelable(this.faceModel, flags);
    }

    public FaceSelfieComponent(Parcel in) {
        super(in);
        this.widthPx = 250;
        this.heightPx = 250;
        this.widthPx = in.readInt();
        this.heightPx = in.readInt();
        this.imageSize = in.readParcelable(PixelSize.class.getClassLoader());
        this.anchorPoint = in.readParcelable(PointF.class.getClassLoader());
        this.scaleState = in.readParcelable(SelfieSticker.class.getClassLoader());
        this.faceModel = in.readParcelable(TransformMatrix.class.getClassLoader());
    }

    /**
     * Creator that rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<FaceSelfieComponent> CREATOR = new Parcelable.Creator() {
        public final FaceSelfieComponent createFromParcel(Parcel source) {
            return new FaceSelfieComponent(source);
        }

        public final FaceSelfieComponent[] newArray(int size) {
            return new FaceSelfieComponent[size];
        }
    };
}
