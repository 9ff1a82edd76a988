/*
 * Shows license entries in a RecyclerView, each as a title and its text in the license_item
 * layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.List;

public final class LicenseAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Must be set before the RecyclerView asks for a count, since a null list makes getItemCount
     * throw.
     */
    public List<LicenseEntry> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LicenseViewHolder licenseHolder = (LicenseViewHolder) holder;
        LicenseEntry entry = items.get(position);
        // A null entry leaves the holder's views untouched, so a recycled holder keeps its
        // previous title and text.
        if (entry != null) {
            licenseHolder.titleView.setText(entry.name);
            licenseHolder.descriptionView.setText(entry.text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, since the RecyclerView adds the view itself.
        View v = SettingsToggleAction.inflateView(parent, R.layout.license_item, parent, false);
        return new LicenseViewHolder(v);
    }

    public static final class LicenseViewHolder extends RecyclerView.ViewHolder {
        public final FontTextView descriptionView;
        public final FontTextView titleView;

        public LicenseViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_license_title);
            descriptionView = v.findViewById(R.id.tv_license_description);
        }
    }
}
