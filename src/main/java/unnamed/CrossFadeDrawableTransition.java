/*
 * Cross-fades a target from the drawable it currently shows to a newly ready one over 300 ms,
 * using a TransitionDrawable.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeDrawableTransition implements ResourceReadyCallback {
    public final int fadeDurationMs;
    public final boolean crossFadeEnabled;

    public CrossFadeDrawableTransition() {
        fadeDurationMs = 300;
        crossFadeEnabled = true;
    }

    @Override
    public boolean transition(Object current, ResourceTarget ref) {
        Drawable currentDrawable = (Drawable) current;
        Drawable currentDrawableInTarget = ref.getDrawable();
        TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        currentDrawableInTarget == null ? new ColorDrawable(Color.TRANSPARENT) : currentDrawableInTarget,
                        currentDrawable
                });
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(fadeDurationMs);
        ref.setDrawable(transitionDrawable);
        // Always reports true after replacing the target's drawable.
        return true;
    }
}
