/*
 * Runs after a report is submitted. For a contact report it builds a report-contact UX report and
 * passes it to analytics, then in every case finishes the hosting activity.
 */
package unnamed;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class ReportSuccessAction implements Runnable {
    public final ContactReportPresenter fragment;
    public final boolean reportContact;

    public ReportSuccessAction(ContactReportPresenter fragment, boolean reportContact) {
        this.fragment = fragment;
        this.reportContact = reportContact;
    }

    @Override
    public final void run() {
        if (reportContact) {
            fragment.getClass();
            ReportGenericData report = UxReportFactory.makeUxReport("report-contact");
            AnalyticsManager.getInstance().onReportSubmitted(report);
        }
        fragment.getActivity().finish();
    }
}
