/*
 * Parses a date string with a caller-supplied SimpleDateFormat pattern in the app's current
 * locale, building a new formatter on each call. A failed parse surfaces as ParseException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.locale.LocaleManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateParser implements NabTaskHost {
    public static LibraryLogger logger;

    @NonNull
    public static final DateParser instance = new DateParser();

    @NonNull
    public static Date parseDate(@NonNull String date, @NonNull String format) throws ParseException {
        // The locale manager instance must be a LocaleManagerImpl, or the cast throws.
        Locale locale = ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale();
        return (new SimpleDateFormat(format, locale)).parse(date);
    }
}
