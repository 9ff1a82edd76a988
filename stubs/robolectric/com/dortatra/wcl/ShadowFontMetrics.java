package com.dortatra.wcl;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativePaint;
import org.robolectric.shadows.ShadowPaint;

/**
 * Host setting of the Robolectric host that a device has: a font's float metrics. Robolectric's
 * legacy graphics measure a font only in whole pixels (getFontMetricsInt) and leave the float
 * metrics at zero; here they are the same metrics, as a device's font reports both. Native
 * graphics keep Robolectric's native Paint, which measures both.
 */
@Implements(value = Paint.class, shadowPicker = ShadowFontMetrics.Picker.class)
public class ShadowFontMetrics extends ShadowPaint {
    /** Legacy graphics take this shadow, native graphics Robolectric's native Paint. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowFontMetrics.class, ShadowNativePaint.class);
        }
    }

    @RealObject
    private Paint paint;

    @Implementation
    protected float getFontMetrics(Paint.FontMetrics metrics) {
        Paint.FontMetricsInt whole = paint.getFontMetricsInt();
        if (metrics != null) {
            metrics.top = whole.top;
            metrics.ascent = whole.ascent;
            metrics.descent = whole.descent;
            metrics.bottom = whole.bottom;
            metrics.leading = whole.leading;
        }
        return whole.descent - whole.ascent + whole.leading;
    }
}
