package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.datetime.DateTimeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the certificate times of the xPKI status answer (revocation time, expiry) for the
 * card-request results. Certificate times come as X.509 GeneralizedTime or UTCTime in UTC; they
 * are handed on as "yyyy-MM-dd HH:mm:ss" in UTC. Empty values stay empty, and a value in another
 * form is handed on unchanged.
 *
 * Texts for dates, times and durations as the lists and dialogs show them, with the theme's date
 * patterns and the device's 12/24-hour setting.
 */
public final class DateFormatter {

    private static final String[] CERT_TIME_PATTERNS = {"yyyyMMddHHmmss'Z'", "yyMMddHHmmss'Z'"};

    private DateFormatter() {
    }

    public static String format(@Nullable String certTime) {
        if (certTime == null || certTime.isEmpty()) {
            return "";
        }
        for (String pattern : CERT_TIME_PATTERNS) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            parser.setLenient(false);
            try {
                Date date = parser.parse(certTime);
                if (date != null && certTime.length() == pattern.length() - 2) {
                    SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    output.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return output.format(date);
                }
            } catch (ParseException ignored) {
                // Not this form; the next one is tried.
            }
        }
        return certTime;
    }

    /**
     * A duration in seconds as minutes and seconds, e.g. 65 gives "1:05", or "01:05" when
     * padMinutes is set.
     */
    @NonNull
    public static String formatDuration(int seconds, boolean padMinutes) {
        return AudioFocusHelper.formatDuration(seconds * 1000L, padMinutes);
    }

    /**
     * The date with the first pattern when it falls in the current year, otherwise with the second.
     */
    @NonNull
    public static String formatDate(@NonNull Date date, @AttrRes int sameYearPattern, @AttrRes int pattern) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return DateTimeFormatter.getInstance()
                .formatDateTime(date, sameYear ? sameYearPattern : pattern, false);
    }

    @NonNull
    public static String formatDate(@NonNull Date date) {
        return formatDate(date, R.attr.generalSameYearDatePattern, R.attr.generalDatePattern);
    }

    /**
     * The time for a moment of today, the date for any other day.
     */
    @NonNull
    public static String formatDate(Context context, @NonNull Date date) {
        if (DateUtils.isToday(date.getTime())) {
            return DateFormat.getTimeFormat(context).format(date);
        }
        return formatDate(date);
    }

    @NonNull
    public static String formatDate(Context context, long timestamp) {
        return formatDate(context, new Date(timestamp));
    }

    @NonNull
    public static String formatTime(@NonNull Date date) {
        return DateFormat.getTimeFormat(COMLibApp.getContext()).format(date);
    }

    @NonNull
    public static String formatTime(long timestamp) {
        return formatTime(new Date(timestamp));
    }

    /**
     * The time for today, "Yesterday" for yesterday and the date for older days.
     */
    @NonNull
    public static String formatTimestamp(Context context, @NonNull Date date) {
        if (AppUtils.isYesterday(date.getTime())) {
            return context.getString(R.string.chat_timestamp_yesterday);
        }
        return formatDate(context, date);
    }

    @NonNull
    public static String formatTimestamp(Context context, long timestamp) {
        return formatTimestamp(context, new Date(timestamp));
    }

    /**
     * The day relative to today with the time, e.g. "Tomorrow, 10:00".
     */
    @NonNull
    public static String formatRelative(Context context, @NonNull Date date) {
        return DateUtils.getRelativeDateTimeString(context, date.getTime(), DateUtils.DAY_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, 0).toString();
    }

    /**
     * Date and time in one text, e.g. "3 May at 10:00".
     */
    @NonNull
    public static String getSimpleFormattedDateAndTime(Context context, @NonNull Date date) {
        return context.getString(R.string.general_date_and_time_placeholder, formatDate(date), formatTime(date));
    }
}
