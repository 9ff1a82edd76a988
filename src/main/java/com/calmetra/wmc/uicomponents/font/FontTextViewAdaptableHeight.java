/*
 * Text view that, when its size changes, caps maxLines to the number of whole lines its height can
 * show.
 */
package com.calmetra.wmc.uicomponents.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SetLinesRunnable;

public final class FontTextViewAdaptableHeight extends FontTextView {

    public static final int DEFAULT_MAX_LINES = 0;

    public FontTextViewAdaptableHeight(@NonNull Context context) {
        super(context);
    }

    public FontTextViewAdaptableHeight(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextViewAdaptableHeight(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Counts the whole lines that fit: a height of 100 with a line height of 24 gives 4.
        int target = (int) (getHeight() / (float) getLineHeight());
        // Only lowers the limit or keeps it, and skips when the line count already matches or no
        // full line fits; the runnable is posted with the same target to run after this callback
        // returns.
        if (getMaxLines() >= target && target != getLineCount() && target > 0) {
            setMaxLines(target);
            post(new SetLinesRunnable(this, target));
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
