/*
 * Bitmap transformation that draws the source bitmap, wrapped in a bordered drawable that fills
 * the output rectangle, into a new ARGB_8888 bitmap of the requested size. The drawable is layered
 * between the base class's top and behind overlay lists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.List;

public final class DrawableBitmapTransform extends BaseTransformation {

    public DrawableBitmapTransform(String id, List firstSpans, List secondSpans, int backgroundColor) {
        super(id, firstSpans, secondSpans, backgroundColor);
    }

    @NonNull
    @Override
    public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        RenderState containerRect = PathShapes.createRect(new RectF(0, 0, outWidth, outHeight));
        BorderedBitmapDrawable drawable = new BorderedBitmapDrawable(containerRect, toTransform, color);
        OverlayDrawable drawableOverlay = new OverlayDrawable();
        // The overlay list is filled in order: top entries, then the bitmap drawable, then behind
        // entries.
        drawableOverlay.setOverlays(top);
        drawableOverlay.addOverlays(ListUtils2.listOf(drawable));
        drawableOverlay.addOverlays(behind);
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // Bounds are set to the full output size before drawing onto the canvas backed by the
        // result bitmap.
        drawableOverlay.setBounds(0, 0, outWidth, outHeight);
        Canvas canvas = new Canvas(result);
        drawableOverlay.drawOverlays(canvas, false);
        return result;
    }

}
