package unnamed;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the certificate times of the xPKI status answer (revocation time, expiry) for the
 * card-request results. Certificate times come as X.509 GeneralizedTime or UTCTime in UTC; they
 * are handed on as "yyyy-MM-dd HH:mm:ss" in UTC. Empty values stay empty, and a value in another
 * form is handed on unchanged.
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
}
