/*
 * Links a check box to the report-issue form: checking it enables the include-databases box,
 * unchecking disables it, and either way the send button's state is recomputed.
 */
package unnamed;

import android.widget.CompoundButton;

public final class AudioPlayerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportIssueFragment fragment;

    public AudioPlayerCheckListener(final ReportIssueFragment reportIssuePreview) {
        this.fragment = reportIssuePreview;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        final ReportIssueFragment reportIssueFragment = this.fragment;
        reportIssueFragment.includeDatabasesCheckBox.setEnabled(isChecked);
        reportIssueFragment.updateSendButton();
    }
}
