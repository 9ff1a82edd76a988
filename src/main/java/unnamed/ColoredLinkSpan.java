/*
 * A clickable span whose text color follows the enabled flag it inherits: pressedColor when
 * enabled is true, unpressedColor otherwise, and clicks have no effect.
 */
package unnamed;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ColoredLinkSpan extends EnabledClickableSpan {

    @ColorInt
    public int unpressedColor;

    @ColorInt
    public int pressedColor;

    @Override
    public void onClick(@NonNull View widget) {
        // do nothing
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint tp) {
        tp.setColor(enabled ? pressedColor : unpressedColor);
    }

}
