package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.api.report.ReportGenericData;
import com.lanretix.android.cmail.analytics.AnalyticsManager;

/**
 * Reporting of a settings change to the analytics.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    /**
     * Adds the payload to the report and submits it, then hands back the app preferences (device
     * or user ones) so the caller can store the new setting value.
     */
    @NonNull
    public static PreferencesManager reportWithPayload(@NonNull ReportGenericData report, @NonNull String key,
            @NonNull String value, @NonNull ReportGenericData submitted, boolean userPreferences) {
        report.addPayload(key, value);
        AnalyticsManager.getInstance().onReportSubmitted(submitted);
        return PreferencesManager.getInstance(userPreferences);
    }
}
