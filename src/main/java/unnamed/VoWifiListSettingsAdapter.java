/*
 * Shows VoWifiListItem rows in two forms from one shared row layout. View type 0 is a header that
 * keeps only its title. View type 1 is a network row with a toggle, an optional rating, click and
 * long-click listeners and a selection highlight. Selection comes from the selectedItems of the
 * fragment held in selection, and locked disables every network toggle. A Bundle payload refreshes
 * only the toggle and highlight. items must be set before the list is laid out, since every count
 * and bind reads it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.CustomRatingBar;

import java.util.List;

public final class VoWifiListSettingsAdapter extends SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder> {

    public List<VoWifiListItem> items;
    public SelectionState selection;
    /**
     * When true, network toggles are bound disabled; row clicks and long clicks stay active.
     */
    public boolean locked;

    public static final class VoWifiRowHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView subtitleView;
        public final SwitchCompat toggle;
        public final CustomRatingBar ratingBar;
        public final View signalIcon;

        public VoWifiRowHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            toggle = itemView.findViewById(R.id.cb_toggle);
            ratingBar = itemView.findViewById(R.id.rb_rating);
            signalIcon = itemView.findViewById(R.id.iv_wifi_signal);

        }
    }

    public interface SelectionState {}

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows are inserted or moved above it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        VoWifiListItem item = items.get(position);
        return item.viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Every view type gets the same layout; binding hides what a header does not use.
        return new VoWifiRowHolder(inflater.inflate(R.layout.vowifi_toggle_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VoWifiRowHolder) holder, position);
    }

    public final void onBindViewHolder(@NonNull VoWifiRowHolder holder, int position) {
        VoWifiListItem item = items.get(position);
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                holder.itemView.setClickable(false);

                int textColor = ContextCompat.getColor(holder.itemView.getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.textViewVoWifiTitleColor));

                holder.titleView.setTextColor(textColor);
                holder.titleView.setText(item.title);
                // Hide sub title, rating bar, toggle and signal icon
                holder.subtitleView.setVisibility(View.GONE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.toggle.setVisibility(View.GONE);
                holder.signalIcon.setVisibility(View.GONE);
                break;

            case 1: {
                // Remove previous listeners
                holder.toggle.setOnCheckedChangeListener(null);
                // The toggle listener is cleared before setChecked below so that binding a
                // recycled row cannot fire the previous item's listener; the click listeners are
                // replaced further down.
                holder.itemView.setOnLongClickListener(null);
                holder.toggle.setOnClickListener(null);

                // Remove quotation marks from network name
                final String network = item.title.replace("\"", "");

                // For example, a title of "Home" with its quotes becomes Home; quotes inside the
                // name are removed too.
                holder.titleView.setText(network);
                holder.subtitleView.setVisibility(View.GONE);

                // Set toggle button value
                holder.toggle.setChecked(item.checked);

                // Set rating bar value
                float rating = item.rating;
                // Only a positive rating shows the bar; 0 or less hides it so a recycled row does
                // not keep an old rating.
                if (rating > 0.0f) {
                    holder.ratingBar.setRating(rating);
                    holder.ratingBar.setVisibility(View.VISIBLE);
                } else {
                    holder.ratingBar.setVisibility(View.GONE);
                }

                int textColorNetwork = ContextCompat.getColor(holder.itemView.getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.textViewVoWifiTitleNetworkColor));

                holder.titleView.setTextColor(textColorNetwork);
                holder.toggle.setVisibility(View.VISIBLE);

                // Set toggle action
                holder.toggle.setOnCheckedChangeListener(new ToggleCheckedChangeListener(this, item));

                // Listeners are created on each bind with the current item and position, so they
                // act on the row as it is bound now.
                holder.itemView.setOnClickListener(new SelectionClickListener(this, item, position));
                holder.itemView.setOnLongClickListener(new ChatLongClickListener(this, item));

                Long itemId = item.id;
                boolean isItemInSelectionList = false;
                // Assumes selection is a VoWifiListSettingsFragment; a null id list means nothing is
                // selected.
                List<Long> selectedIds = ((VoWifiListSettingsFragment) selection).selectedItems;
                if (selectedIds != null) {
                    isItemInSelectionList = selectedIds.contains(itemId);
                }

                // locked is read only here, so a change to it shows once the rows are bound again.
                holder.toggle.setEnabled(!locked);

                // Activated and selected both follow membership in selectedIds, which compares
                // Long values with equals.
                holder.itemView.setActivated(isItemInSelectionList);
                holder.itemView.setSelected(isItemInSelectionList);
                break;
            }

            default:
                LogHelper.debug(viewType, "Unknown type: ", "VoWifiListSettingsAdapter", "onBindViewHolder");
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        VoWifiRowHolder vowifiRowHolder = (VoWifiRowHolder) holder;

        // An empty payload list means a full rebind. Otherwise only the first payload is used, and
        // the row's text, rating and listeners keep their earlier values.
        if (payloads.isEmpty()) {
            onBindViewHolder(vowifiRowHolder, position);
        } else {
            Bundle args = (Bundle) payloads.get(0);
            // PAYLOAD_KEY_STATUS drives the selection highlight and PAYLOAD_KEY_IS_SELECTED the
            // toggle; a missing key reads as false.
            boolean isItemInSelectionList = args.getBoolean("PAYLOAD_KEY_STATUS");
            boolean isItemChecked = args.getBoolean("PAYLOAD_KEY_IS_SELECTED");
            vowifiRowHolder.toggle.setChecked(isItemChecked);
            vowifiRowHolder.itemView.setActivated(isItemInSelectionList);
            vowifiRowHolder.itemView.setSelected(isItemInSelectionList);
        }
    }
}
