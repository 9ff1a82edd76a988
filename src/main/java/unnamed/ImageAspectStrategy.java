/*
 * Scores how closely a source size matches a target size and returns the full target rectangle as
 * bounds. The score multiplies a scale term, the inverse product of the width and height ratios
 * each folded to at least 1, by the inverse cube of the aspect-ratio mismatch, so identical sizes
 * score 1.
 */
package unnamed;

import android.graphics.Rect;

public final class ImageAspectStrategy extends LayoutCalculator
{
    @Override
    public final float computeSimilarity(Dimensions2 bigger, Dimensions2 smaller)
    {
        int sourceWidth = bigger.width;
        // A zero or negative source width or height scores 0.
        if (sourceWidth > 0)
        {
            int sourceHeight = bigger.height;
            if (sourceHeight > 0)
            {
                int targetWidth = smaller.width;
                float widthScale = sourceWidth * 1.0F / targetWidth;
                float widthRatio = widthScale < 1.0F ? 1.0F / widthScale : widthScale;
                float heightScale = sourceHeight * 1.0F / smaller.height;
                float scaleScore = 1.0F / widthRatio / (heightScale < 1.0F ? 1.0F / heightScale : heightScale);
                float aspectRatio = sourceWidth * 1.0F / sourceHeight / (targetWidth * 1.0F / smaller.height);
                // Example: 200x100 against 100x100 gives ratios 2 and 1, a scale score of 0.5 and
                // an aspect ratio of 2, so 0.5 / 8 = 0.0625.
                if (aspectRatio < 1.0F)
                {
                    aspectRatio = 1.0F / aspectRatio;
                }
                // The aspect ratio difference weighs much more than the scale difference
                return 1.0F / aspectRatio / aspectRatio / aspectRatio * scaleScore;
            }
        }

        return 0.0F;
    }

    @Override
    public final Rect computeBounds(Dimensions2 source, Dimensions2 target)
    {
        return new Rect(0, 0, target.width, target.height);
    }
}
