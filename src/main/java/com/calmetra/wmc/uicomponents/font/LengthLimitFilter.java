/*
 * Length filter that cuts input at maxLength as InputFilter.LengthFilter does, and also calls the
 * limit listener once when input is rejected or cut. The flag resets once a fitting edit passes
 * the check below.
 */
package com.calmetra.wmc.uicomponents.font;

import android.text.InputFilter;
import android.text.Spanned;

import androidx.annotation.NonNull;

public final class LengthLimitFilter extends InputFilter.LengthFilter {

    public final int maxLength;
    public final FontEditText.LimitListener limitListener;
    public boolean limitReached;

    public LengthLimitFilter(int maxLength, @NonNull FontEditText.LimitListener limitListener) {
        super(maxLength);
        this.maxLength = maxLength;
        this.limitListener = limitListener;
        this.limitReached = false;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {

        CharSequence superResult = super.filter(source, start, end, dest, dstart, dend);
        // A null result means the edit fits unchanged, and an empty one means nothing fits.
        // afterSize is the resulting length: typing 1 character into 8 of 10 gives 9 and passes,
        // while pasting 5 gives 13 and falls through to notify.
        if (superResult == null || superResult.length() != 0) {
            int afterSize = end - start - (dend - dstart) + dest.length();
            if (afterSize <= maxLength && (!limitReached || end != maxLength)) {
                limitReached = false;
                return superResult;
            }
        }

        // The input was cut by the limit: notify only once until the text fits again
        if (!limitReached) {
            if (limitListener != null) {
                limitListener.onLimitReached();
                limitReached = true;
            }
        }

        return superResult;
    }
}
