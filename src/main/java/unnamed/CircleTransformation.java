/*
 * Draws a source bitmap clipped to a circle into a new ARGB_8888 bitmap of the requested size. It
 * stacks the top layers, the bordered circular image and the behind layers in one overlay
 * drawable. The bounds field is reused by every call and also written out by appendContents.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.List;

public final class CircleTransformation extends BaseTransformation {

  @NonNull public final RectF bounds = new RectF();

  public CircleTransformation(@NonNull List<CanvasLayer> top,
      @NonNull List<CanvasLayer> behind, @ColorInt int color) {
    super("RoundTransformation", top, behind, color);
  }

  @Override
  @NonNull
  public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source,
      int width, int height) {
    final RectF contour = bounds;
    contour.set(0, 0, width, height);
    // The radius comes from the width alone. For 100 by 60, the radius is 50 and the center is
    // (50, 50).
    final float r = contour.width() / 2f;
    Path path = new Path();
    path.addCircle(r, r, r, Path.Direction.CW);
    path.close();
    RenderState state = new RenderState(path, r, r);
    final BorderedBitmapDrawable drawable =
        new BorderedBitmapDrawable(state, source, color);
    final OverlayDrawable overlays = new OverlayDrawable();
    // Layers are passed in the order top, circular image, behind.
    overlays.setOverlays(top);
    overlays.addOverlays(ListUtils2.listOf(drawable));
    overlays.addOverlays(behind);
    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    overlays.setBounds(0, 0, width, height);

    Canvas canvas = new Canvas(result);
    overlays.drawOverlays(canvas, false);

    return result;
  }

  @Override
  public final void appendContents(@NonNull StringBuilder appender) {
    super.appendContents(appender);
    appender.append("Bounds=");
    appender.append(bounds.toShortString());
  }
}
