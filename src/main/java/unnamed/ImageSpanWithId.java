/*
 * Image span that centers its drawable vertically in the line. It sets the line height around the
 * image from the text's font metrics, cached from the first measuring paint. Both constructors set
 * the id to -1, and two spans are equal by id only when that id is not -1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class ImageSpanWithId extends ImageSpan {
    public Paint.FontMetricsInt cachedFontMetrics;
    public final int id;

    public ImageSpanWithId(Drawable b) {
        super(b);
        this.id = -1;
    }

    public ImageSpanWithId(Context context, Bitmap bitmap) {
        super(context, bitmap);
        this.id = -1;
    }

    @Override // android.text.style.DynamicDrawableSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // The offset centers the drawable between top and bottom: with top 0, bottom 40 and
        // drawable bottom 20, it draws at 10.
        canvas.translate(x, ((bottom - top) - d.getBounds().bottom) / 2 + top);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ImageSpanWithId) {
            int id = ((ImageSpanWithId) o).id;
            if (id != -1 && this.id == id) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            // The metrics are read once; later calls with a different paint keep the first values.
            if (this.cachedFontMetrics == null) {
                this.cachedFontMetrics = paint.getFontMetricsInt();
            }
            // Center the image around a point a quarter of the text height below its middle
            Paint.FontMetricsInt cached = this.cachedFontMetrics;
            // Example: a text height of 40 gives an offset of 10, and an image 30 high gives a
            // half of 15, so ascent and top become -25 and descent and bottom become 5.
            int y = cached.bottom - cached.top;
            int half = (bounds.bottom - bounds.top) / 2;
            int offset = y / 4;
            int pos = half - offset;
            fm.ascent = -(half + offset);
            fm.top = -(half + offset);
            fm.bottom = pos;
            fm.descent = pos;
        }
        // The span's width is the drawable's right bound.
        return bounds.right;
    }

    @Override
    public final int hashCode() {
        Paint.FontMetricsInt fontMetricsInt = this.cachedFontMetrics;
        return (fontMetricsInt != null ? fontMetricsInt.hashCode() : 0) * 31 + this.id;
    }
}
