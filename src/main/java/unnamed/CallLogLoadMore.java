/*
 * Call log list row that, when bound, shows a progress wheel and asks the history API for the next
 * page of call groups. It overrides CallLogEntry's avatar, number and name binding hooks with
 * no-ops and hides the identity view. It uses a fixed epoch timestamp and a HistoryID of (-1, -1).
 * Any two instances compare equal.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryDefinitions;
import com.dortatra.wcl.HistoryFilter;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Date;

public final class CallLogLoadMore extends CallLogEntry {
    @Override
    public final void setAvatar(@NonNull WMCLottieImageView view) {
    }

    @Override
    public final void bindContactNumber(@NonNull Contact contact, @NonNull FontTextView fontTextView) {
    }

    @Override
    public final void bindName(@NonNull Contact contact, @NonNull FontTextView fontTextView) {
    }

    @Override
    public final void bindUserIdentity(@Nullable URI uri, @NonNull TextView nickView) {
        nickView.setVisibility(View.GONE);
    }

    public CallLogLoadMore(CallsLogFragment fragment) {
        super(fragment);
        this.logTag = "CallEntryLoadMore";
        this.timestamp = new Date(0);
        this.historyId = new HistoryID(-1, -1);
    }

    @Override
    public final int getLayoutResId() {
        return 2;
    }

    @Override
    public final void bind(@NonNull ViewDataBinding holder) {
        ((ProgressWheelBinding2) holder).progressWheel.setVisibility(View.VISIBLE);
        // Binding marks the fragment as loading and reuses its shared historyFilter: 16 non-spam
        // entries starting at the adapter count minus one, so 17 rows give offset 16. Results go
        // to a CallGroupCallbackAdapter for that fragment.
        if (fragment != null) {
            fragment.isLoading = true;
            fragment.historyFilter.setCount(16);
            fragment.historyFilter.setOffset(fragment.adapter.getItemCount() - 1);
            fragment.historyFilter.setSpamFilter(HistoryFilter.SpamFilterType.NON_SPAM);
            COMLibApp.comLibCoreInstance().apis().history().loadCallGroups(new CallGroupCallbackAdapter(fragment), HistoryDefinitions.CallsFilter.NONE, fragment.historyFilter);
        }
    }

    /**
     * Equality depends only on the class, so all load-more rows are equal and share one hash code.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return CallLogLoadMore.class.hashCode();
    }
}
