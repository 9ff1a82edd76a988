/*
 * A single static helper that starts a PrecomputedText parameter builder from the given text
 * paint; the caller finishes configuring and building it.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

import androidx.annotation.NonNull;

public final class TextParamsBuilderFactory {

    @NonNull
    public static PrecomputedText.Params.Builder createBuilder(@NonNull final TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
