package unnamed;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;

import java.util.List;

/**
 * Finds links in a spannable text and marks them as clickable spans whose clicks go to a
 * MessageLinkOptions. Works on any thread: the spans are set on a text that is not shown yet.
 */
public final class LinkifyUtils {

    private LinkifyUtils() {
    }

    /**
     * Removes the link spans this class set earlier, so the text can be linked again.
     */
    @AnyThread
    public static void clearLinks(@NonNull Spannable spannable) {
        for (LinkActionSpan span : spannable.getSpans(0, spannable.length(), LinkActionSpan.class)) {
            spannable.removeSpan(span);
        }
    }

    /**
     * The links of the kinds in mask (see LinkifyHelper), ordered by position.
     */
    @AnyThread
    @NonNull
    public static List<LinkSpan> findLinks(@NonNull Spannable spannable, int mask) {
        return LinkifyHelper.findLinks(spannable, mask);
    }

    /**
     * Marks one link. With askOptions the options first decide whether the link is marked at all
     * (onSpanTouched false leaves the text as it is). Returns whether the link was marked.
     */
    @AnyThread
    public static boolean applyLink(@NonNull LinkSpan link, boolean askOptions, @NonNull Spannable spannable,
                                    @NonNull MessageLinkOptions options, @ColorRes int linkColor) {
        if (link.start < 0 || link.end > spannable.length() || link.start >= link.end) {
            return false;
        }
        if (askOptions && !options.onSpanTouched(spannable, link.start, link.end)) {
            return false;
        }
        spannable.setSpan(new LinkActionSpan(link, options, linkColor), link.start, link.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * The clickable part of one link, underlined and drawn in the link colour resource (a colour
     * or a state list that follows the pressed state).
     */
    public static final class LinkActionSpan extends EnabledClickableSpan {

        public final LinkSpan link;
        public final MessageLinkOptions options;
        @ColorRes
        public final int colorRes;

        public LinkActionSpan(@NonNull LinkSpan link, @NonNull MessageLinkOptions options, @ColorRes int colorRes) {
            this.link = link;
            this.options = options;
            this.colorRes = colorRes;
        }

        @Override
        public void onClick(@NonNull View widget) {
            options.onViewAction(widget, link);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            if (colorRes == 0) {
                return;
            }
            ColorStateList colors = ContextCompat.getColorStateList(COMLibApp.getContext(), colorRes);
            if (colors != null) {
                int[] state = enabled ? new int[]{android.R.attr.state_pressed} : paint.drawableState;
                paint.setColor(colors.getColorForState(state, colors.getDefaultColor()));
            }
        }
    }
}
