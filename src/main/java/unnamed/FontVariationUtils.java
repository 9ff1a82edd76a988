/*
 * Static helper that applies a font variation settings string to a TextView.
 */
package unnamed;

import android.widget.TextView;

public final class FontVariationUtils {

    public static void applyFontVariationSettings(TextView textView,
                                                  String settings) {
        textView.setFontVariationSettings(settings);
    }
}
