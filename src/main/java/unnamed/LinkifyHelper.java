package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Finds the links in a text. The kinds are single-bit flags, as ChatLinkifyUtils reads them: 2 web
 * address, 4 e-mail address, 8 phone number, 16 postal address, 32 date. A link's url is the
 * target to open: a web address with its scheme, "mailto:" + address, "tel:" + digits.
 * Postal addresses and dates are not detected here.
 */
public final class LinkifyHelper {

    public static final int TYPE_URL = 2;
    public static final int TYPE_EMAIL = 4;
    public static final int TYPE_PHONE = 8;
    public static final int TYPE_ADDRESS = 16;
    public static final int TYPE_DATE = 32;
    /** Every kind. */
    public static final int ALL = TYPE_URL | TYPE_EMAIL | TYPE_PHONE | TYPE_ADDRESS | TYPE_DATE;

    /** A phone match needs at least this many digits, so short numbers stay plain text. */
    private static final int PHONE_MIN_DIGITS = 5;

    private static final String[] WEB_SCHEMES = {"http://", "https://", "rtsp://"};

    private LinkifyHelper() {
    }

    /**
     * Every link of every kind, ordered by position.
     */
    @NonNull
    public static ArrayList<LinkSpan> findLinks(@NonNull CharSequence text) {
        return findLinks(text, ALL);
    }

    /**
     * The links of the kinds in mask, ordered by position. Where two links overlap, the one that
     * starts first stays (the longer one when both start together).
     */
    @NonNull
    public static ArrayList<LinkSpan> findLinks(@NonNull CharSequence text, int mask) {
        ArrayList<LinkSpan> found = new ArrayList<>();
        if (text.length() == 0) {
            return found;
        }
        if ((mask & TYPE_URL) != 0) {
            Matcher m = Patterns.WEB_URL.matcher(text);
            while (m.find()) {
                int start = m.start();
                // "user@example.com" is an e-mail address, not the web address "example.com".
                if (start > 0 && text.charAt(start - 1) == '@') {
                    continue;
                }
                found.add(new UrlLinkObject(withWebScheme(m.group()), start, m.end()));
            }
        }
        if ((mask & TYPE_EMAIL) != 0) {
            Matcher m = Patterns.EMAIL_ADDRESS.matcher(text);
            while (m.find()) {
                found.add(new LinkSpan("mailto:" + m.group(), m.start(), m.end(), TYPE_EMAIL));
            }
        }
        if ((mask & TYPE_PHONE) != 0) {
            Matcher m = Patterns.PHONE.matcher(text);
            while (m.find()) {
                String number = m.group();
                if (countDigits(number) < PHONE_MIN_DIGITS) {
                    continue;
                }
                found.add(new PhoneLinkObject("tel:" + Patterns.digitsAndPlusOnly(m), m.start(), m.end(),
                        new PhoneNumber(number)));
            }
        }
        return pruneOverlaps(found);
    }

    /**
     * The web addresses in the text (the links a preview can be loaded for).
     */
    @NonNull
    public static ArrayList<LinkSpan> extractLinks(@NonNull CharSequence text) {
        return findLinks(text, TYPE_URL);
    }

    /**
     * Makes the links in the text view's current text clickable; a click opens the link's target.
     * Text already covered by a clickable span keeps it.
     */
    public static void linkify(@NonNull TextView textView) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        boolean clickable = spannable.getSpans(0, spannable.length(), ClickableSpan.class).length > 0;
        boolean added = false;
        for (LinkSpan link : findLinks(spannable)) {
            if (spannable.getSpans(link.start, link.end, ClickableSpan.class).length > 0) {
                continue;
            }
            spannable.setSpan(new OpenLinkSpan(link.url), link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            added = true;
        }
        if (added && spannable != text) {
            textView.setText(spannable);
        }
        if (added || clickable) {
            textView.setMovementMethod(LinkPressMovementMethod.getInstance());
        }
    }

    private static String withWebScheme(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        for (String scheme : WEB_SCHEMES) {
            if (lower.startsWith(scheme)) {
                // The scheme is written in lower case, the rest as typed.
                return scheme + url.substring(scheme.length());
            }
        }
        return WEB_SCHEMES[0] + url;
    }

    private static int countDigits(String s) {
        int digits = 0;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                digits++;
            }
        }
        return digits;
    }

    private static ArrayList<LinkSpan> pruneOverlaps(ArrayList<LinkSpan> links) {
        Collections.sort(links, (a, b) -> a.start != b.start ? Integer.compare(a.start, b.start) : Integer.compare(b.end, a.end));
        ArrayList<LinkSpan> kept = new ArrayList<>(links.size());
        int lastEnd = -1;
        for (LinkSpan link : links) {
            if (link.start >= lastEnd) {
                kept.add(link);
                lastEnd = link.end;
            }
        }
        return kept;
    }

    /**
     * A link that opens its target in whichever app handles it.
     */
    public static final class OpenLinkSpan extends EnabledClickableSpan {

        public final String url;

        public OpenLinkSpan(@NonNull String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("com.android.browser.application_id", widget.getContext().getPackageName());
            try {
                widget.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                UiLog.warn("LinkifyHelper", "onClick", "no activity for " + url);
            }
        }
    }
}
