package unnamed;

import android.text.Spannable;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import java.util.regex.Matcher;

/**
 * Marks the parts of a text that a pattern matches as links whose clicks go to a
 * MessageLinkOptions (for example the "terms and conditions" words of a sentence).
 */
public final class LinkUtils {

    /** Kind of the links made from a pattern match: none of LinkifyHelper's detected kinds. */
    public static final int TYPE_PATTERN = 0;

    private LinkUtils() {
    }

    /**
     * Marks each match of the matcher (reset to the text) that the options accept. Returns
     * whether at least one link was marked.
     */
    public static boolean applyLinks(@NonNull Spannable text, @NonNull Matcher matcher,
                                     @NonNull MessageLinkOptions options, @ColorRes int linkColor) {
        boolean applied = false;
        matcher.reset(text);
        while (matcher.find()) {
            if (matcher.start() == matcher.end()) {
                continue;
            }
            LinkSpan link = new LinkSpan(matcher.group(), matcher.start(), matcher.end(), TYPE_PATTERN);
            applied |= LinkifyUtils.applyLink(link, true, text, options, linkColor);
        }
        return applied;
    }

    /**
     * Lets the text view's link spans take clicks, unless its movement method already does.
     */
    public static void addLinkMovementMethod(@NonNull TextView textView) {
        if (!(textView.getMovementMethod() instanceof LinkPressMovementMethod)) {
            textView.setMovementMethod(LinkPressMovementMethod.getInstance());
        }
    }
}
