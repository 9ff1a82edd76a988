/*
 * computeSimilarity scores a preview size sw against a wanted size sh as a scale factor times an
 * area factor, and computeBounds places the fitted size centred over sh.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

/** Scores preview sizes and centers the scaled preview over the wanted size. */
public final class PreviewScaleStrategy extends LayoutCalculator {

  @Override
  public final float computeSimilarity(Dimensions2 sw, Dimensions2 sh) {
    // A zero or negative preview size scores 0.
    if (sw.width <= 0 || sw.height <= 0) {
      return 0f;
    }

    Dimensions2 viewFinderSize = sw.fitWithin(sh);

    float widthPct = viewFinderSize.width * 1f / sw.width;

    float scaleDistortion = widthPct;
    // Upscaling is penalised: a ratio of 2 becomes 0.5^1.1, about 0.47.
    if (scaleDistortion > 1.0f) {
      scaleDistortion = (float) Math.pow(1 / scaleDistortion, 1.1);
    }

    float areaDistortion = (viewFinderSize.width * 1f / sh.width)
        + (viewFinderSize.height * 1f / sh.height);
    // When the fitted size equals the wanted size, the sum is 2 and the factor is 0.25.
    areaDistortion = 1 / areaDistortion / areaDistortion;

    return scaleDistortion * areaDistortion;
  }

  @Override
  public final Rect computeBounds(Dimensions2 sw, Dimensions2 sh) {

    Dimensions2 viewFinderSize = sw.fitWithin(sh);
    Log.i("ig0", "Preview: " + sw + "; Scaled: " + viewFinderSize + "; Want: " + sh);

    // With a fitted width of 1200 and a wanted width of 1000, dx is 100 and the rect runs from
    // -100 to 1100, overhanging 100 on each side; odd differences round toward zero.
    int dx = (viewFinderSize.width - sh.width) / 2;
    int dy = (viewFinderSize.height - sh.height) / 2;

    return new Rect(-dx, -dy, viewFinderSize.width - dx, viewFinderSize.height - dy);
  }
}
