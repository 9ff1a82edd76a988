/*
 * Glide bitmap transformation that renders the source into a new bitmap of the requested size. It
 * builds a rounded or plain rectangle shape over the full output area and wraps the bitmap and
 * border color in a bordered drawable. It then stacks the top layers, that drawable and the behind
 * layers in one overlay and draws the overlay onto the result canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.List;

/**
 * Implementation of {@link BaseTransformation} which draws the bitmap in a square, optionally with rounded corners.
 */
public final class RoundedSquareTransformation extends BaseTransformation {

    /**
     * Reused on each transform call and included in appendContents, so it reflects the last output
     * size.
     */
    @NonNull
    public final RectF bounds = new RectF();
    public final boolean hasRoundedCorners;

    public RoundedSquareTransformation(boolean hasRoundedCorners,
            @NonNull List<CanvasLayer> secondSpans,
            @NonNull List<CanvasLayer> firstSpans,
            @ColorInt int borderColor) {
        super("SquareTransformation",
                secondSpans,
                firstSpans,
                borderColor);
        this.hasRoundedCorners = hasRoundedCorners;
    }

    @NonNull
    @Override
    public Bitmap transform(@NonNull final BitmapPool pool,
                            @NonNull final Bitmap toTransform,
                            final int outWidth,
                            final int outHeight) {
        // For example, an output of 200 by 100 gives bounds from (0,0) to (200,100), so the shape
        // covers the whole result.
        bounds.set(0F, 0F, outWidth, outHeight);
        final RenderState renderState = hasRoundedCorners ? PathShapes.createRoundedRect(bounds)
                : PathShapes.createRect(bounds);
        final BorderedBitmapDrawable drawable = new BorderedBitmapDrawable(renderState, toTransform, color);

        final OverlayDrawable overlayDrawable = new OverlayDrawable();
        overlayDrawable.setOverlays(top);
        overlayDrawable.addOverlays(ListUtils2.listOf(drawable));
        overlayDrawable.addOverlays(behind);
        // The result is a new ARGB_8888 bitmap of the output size; the source bitmap is only
        // drawn, not returned.
        final Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        overlayDrawable.setBounds(0, 0, outWidth, outHeight);
        // The overlay is sized to the same area as the new bitmap before drawing, so every layer
        // fills the result.
        overlayDrawable.drawOverlays(new Canvas(result), false);
        return result;
    }

    @Override
    public void appendContents(@NonNull StringBuilder sb) {
        super.appendContents(sb);
        // Appends after the base description with no separator, e.g.
        // Bounds=[0.0,0.0][200.0,100.0]HasRoundedCorners=true.
        sb.append("Bounds=").append(bounds.toShortString());
        sb.append("HasRoundedCorners=").append(hasRoundedCorners);
    }
}
