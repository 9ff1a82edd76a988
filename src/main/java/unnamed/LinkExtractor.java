package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.util.List;

/**
 * Turns the links found in a text view's text into clickable spans; a click is handed to the
 * given options together with the link.
 */
public final class LinkExtractor {

    private LinkExtractor() {
    }

    /**
     * Marks each link that the options accept (for example, not already inside another span) in
     * the link colour. Links outside the current text are skipped.
     */
    @UiThread
    public static void applyLinks(@NonNull TextView textView, @NonNull List<? extends LinkSpan> links,
                                  @NonNull MessageLinkOptions options, @ColorInt int linkColor) {
        CharSequence text = textView.getText();
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        boolean applied = false;
        for (LinkSpan link : links) {
            if (link.start < 0 || link.end > spannable.length() || link.start >= link.end) {
                continue;
            }
            if (!options.onSpanTouched(spannable, link.start, link.end)) {
                continue;
            }
            spannable.setSpan(new ActionSpan(link, options, linkColor), link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            applied = true;
        }
        if (!applied) {
            return;
        }
        if (spannable != text) {
            textView.setText(spannable);
        }
        textView.setMovementMethod(LinkPressMovementMethod.getInstance());
    }

    /**
     * The clickable part of one link, drawn underlined in the link colour.
     */
    public static final class ActionSpan extends EnabledClickableSpan {

        public final LinkSpan link;
        public final MessageLinkOptions options;
        @ColorInt
        public final int color;

        public ActionSpan(@NonNull LinkSpan link, @NonNull MessageLinkOptions options, @ColorInt int color) {
            this.link = link;
            this.options = options;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            options.onViewAction(widget, link);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(color);
        }
    }
}
