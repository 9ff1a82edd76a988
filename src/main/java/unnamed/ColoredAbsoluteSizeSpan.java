/*
 * Text span that applies an absolute text size and paints the text in one fixed colour, which it
 * also writes to a parcel after the base span's own data.
 */
package unnamed;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;

public final class ColoredAbsoluteSizeSpan extends AbsoluteSizeSpan {
    @ColorInt
    public final int color;

    public ColoredAbsoluteSizeSpan(@ColorInt int color, @Dimension int size) {
        super(size);
        this.color = color;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);

    }

    @Override
    public final void updateMeasureState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The colour follows the base span's data, so a reader must consume the base fields before
        // reading it.
        dest.writeInt(color);

    }
}
