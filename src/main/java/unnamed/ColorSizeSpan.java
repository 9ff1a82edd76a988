package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Sets the text colour and the absolute text size (in pixels) of the spanned text in one span.
 */
public final class ColorSizeSpan extends MetricAffectingSpan {
    @ColorInt
    public final int color;
    public final int textSize;

    public ColorSizeSpan(@ColorInt int color, int textSize) {
        this.color = color;
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        paint.setTextSize(textSize);
    }
}
