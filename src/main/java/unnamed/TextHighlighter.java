package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Marks the places where a search query occurs in a text.
 */
public final class TextHighlighter {

    private TextHighlighter() {
    }

    /**
     * Gives every occurrence of query in text, ignoring case, the given background color. An
     * empty query leaves the text as it is.
     */
    @NonNull
    public static CharSequence highlightText(@ColorInt int color, @NonNull CharSequence text, @NonNull String query) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(text)) {
            return text;
        }
        String lowerText = text.toString().toLowerCase(Locale.getDefault());
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        SpannableString result = new SpannableString(text);
        int index = lowerText.indexOf(lowerQuery);
        while (index >= 0 && index + lowerQuery.length() <= result.length()) {
            result.setSpan(new BackgroundColorSpan(color), index, index + lowerQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerQuery, index + lowerQuery.length());
        }
        return result;
    }
}
