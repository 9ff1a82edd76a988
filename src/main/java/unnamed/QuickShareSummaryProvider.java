/*
 * Formats the selected_quick_shares_n_of_m string with two counts: m is the number of all quick
 * shares capped at 2, and n is the enabled count capped at m. For example, 5 shares with 3 enabled
 * give m = 2 and n = 2.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;

public final class QuickShareSummaryProvider extends BaseSetting.SettingCallbacks {

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        int activeQuickShareCount = FileTransferHelper.getSelected(CommonUtils.getEnabledSettingKeys()).size();
        int allQuickShareCount = FileTransferHelper.getSelected(FileTransferHelper.allQuickShares).size();
        int maxQuickShareCount = 2 <= allQuickShareCount ? 2 : allQuickShareCount;
        int selectedCount = activeQuickShareCount > maxQuickShareCount ? maxQuickShareCount : activeQuickShareCount;
        return (maxQuickShareCount != -1) ? COMLibApp.getContext().getString(R.string.selected_quick_shares_n_of_m, selectedCount, maxQuickShareCount) : null;
    }

}
