package unnamed;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the short "prefix + value" messages used by logs and exceptions.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * Returns value as text with no prefix; the chat input sends the text around links through it
     * unchanged.
     */
    @NonNull
    public static String format(@Nullable Object value) {
        return String.valueOf(value);
    }

    /**
     * Returns prefix followed by value.
     */
    @NonNull
    public static String format(@Nullable Object value, @NonNull String prefix) {
        return prefix + value;
    }

    /**
     * Returns prefix, value and suffix, in this order.
     */
    @NonNull
    public static String format(@Nullable Object value, @NonNull String prefix, @NonNull String suffix) {
        return prefix + value + suffix;
    }

    public static Spanned toBold(CharSequence text)
    {
        // The text is inserted into HTML without escaping, so any markup it contains is
        // interpreted.
        return Html.fromHtml("<b>" + text + "</b>", Html.FROM_HTML_MODE_LEGACY);
    }

    public static SpannableString colorize(CharSequence text, int color, int start, int end)
    {
        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence applyStyle(CharSequence text, TextStyle style)
    {
        // Null styles and empty text are returned unchanged.
        if (style != null && !TextUtils.isEmpty(text))
        {
            switch (style)
            {
                case BOLD:
                    text = toBold(text);
                    break;
                case UNDERLINE:
                    SpannableString spannable = new SpannableString(text);
                    // The span covers the whole text.
                    spannable.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                    return spannable;
                case NORMAL:
                    break;
                default:
                    UiLog.warn("StringFormatter", "format", "Unsupported style: " + style);
            }
        }
        return text;
    }

    public enum TextStyle
    {
        NORMAL,
        BOLD,
        UNDERLINE;

        public final int mask;

        TextStyle()
        {
            // Each style gets one bit by ordinal: NORMAL 1, BOLD 2, UNDERLINE 4.
            mask = 1 << ordinal();
        }

        public static TextStyle fromMask(int style)
        {
            int value = AttributeManager.INSTANCE.getDataValue(style);
            TextStyle[] styles = values();

            // The first matching style in declaration order wins, and NORMAL is returned when no
            // bit matches.
            for (TextStyle textStyle : styles)
            {
                if (BitUtils.intersects(value, textStyle.mask))
                {
                    return textStyle;
                }
            }

            return NORMAL;
        }
    }
}
