/*
 * Animator callback that scales a quick share item evenly on both axes and counter-scales its
 * overlay drawable's bounds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;

public final class QuickShareScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final QuickShareItem item;

    public QuickShareScaleListener(QuickShareItem quickShareItem) {
        this.item = quickShareItem;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        QuickShareItem quickShareItem = this.item;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        quickShareItem.setScaleX(floatValue);
        quickShareItem.setScaleY(floatValue);
        if (quickShareItem.overlayDrawable != null) {
            // Shrink the overlay bounds so the overlay keeps its size while the item scales
            Rect rect = new Rect(quickShareItem.overlayBounds);
            float width = quickShareItem.overlayBounds.width();
            // The scale is read after setScaleX, so the new value applies. Example: width 100 at
            // scale 2 gives 50, so the inset is 25 on each side and the 50-pixel rect draws 100
            // wide; a scale below 1 yields a negative inset that enlarges the rect.
            float scaleX = width / quickShareItem.getScaleX();
            float height = quickShareItem.overlayBounds.height();
            rect.inset((int) ((width - scaleX) / 2.0f), (int) ((height - (height / quickShareItem.getScaleY())) / 2.0f));
            quickShareItem.overlayDrawable.setBounds(rect);
        }
        quickShareItem.invalidate();
    }
}
