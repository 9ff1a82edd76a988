/*
 * Callback contract for report data: a success hook, a failure hook with error parameters, and an
 * enabled check.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.api.report.ReportGenericData;

public interface ReportCallback {

    boolean isEnabled();

    void onReportSubmitted(@NonNull ReportGenericData reportData);

    void onReportFailed(@NonNull ReportGenericData reportData, @NonNull AnalyticsApiParams error);
}
