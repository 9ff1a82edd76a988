/*
 * Animates ViewPager pages by their offset in page widths. Pages from -1 to 0 stay fully opaque,
 * unshifted and unscaled. Pages from 0 to 1 fade out, are shifted left by position page widths and
 * shrink toward 75% size. Pages beyond either side are hidden.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1.0F) {
            view.setAlpha(0.0F);
        } else if (position <= 0.0F) {
            view.setAlpha(1.0F);
            view.setTranslationX(0.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
        } else if (position <= 1.0F) {
            view.setAlpha(1.0F - position);
            view.setTranslationX((float) pageWidth * -position);
            float abspos = Math.abs(position);
            float scaleFactor = 1.0F - abspos;
            // At position 0.5, scaleFactor is 0.5, so both scales become 0.75 + 0.125 = 0.875 and
            // alpha is 0.5.
            float scaleFactorFinal = 0.25F * scaleFactor;
            view.setScaleX(0.75F + scaleFactorFinal);
            view.setScaleY(0.75F + scaleFactorFinal);
        } else {
            view.setAlpha(0.0F);
        }
    }
}
