/*
 * Lists vCard entries, each with a checkbox, so the user can choose what to share. Checking a box
 * writes the entry's enabled flag and keeps the listener's done menu item enabled only while some
 * entry is enabled. It also rebinds the enabled type 2 and 3 entries. Binding re-runs the lock
 * rule, which disables the checkbox of the sole enabled type 2 or 3 entry so that at least one
 * stays selected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontCheckBox;

import java.util.List;

public final class VCardShareAdapter extends SafeNotifyRecyclerAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * The entry type comes from priority: 1 is the name, 2 and 3 are contact values with a type
     * label, and 4 is the organization.
     */
    public List<ConfigEntry> items;
    public RecyclerView inPlaceEditingRecyclerView;
    public SelectionListener selectionListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Keeps the last checked phone/e-mail entry from being unchecked
    public void updateCheckboxEnabled(VCardViewHolder viewHolder) {
        // An unchecked box is never locked, so the user can always add an item.
        if (!viewHolder.checkBox.isChecked()) {
            viewHolder.checkBox.setEnabled(true);
            return;
        }

        // Counts enabled type 2 and 3 entries across the whole list. Example: with two checked,
        // unchecking one drops the count to 1 and disables the remaining box; a count of 2 or more
        // leaves it enabled.
        int currentlyFilledItems = 0;
        for (final ConfigEntry entry : items) {
            int type = entry.priority;
            if ((type == 3 || type == 2) && entry.enabled) {
                currentlyFilledItems += 1;
            }
        }

        boolean checkBoxNewState;
        if (currentlyFilledItems != 1)  {
            checkBoxNewState = true;
        } else {
            checkBoxNewState = false;
        }

        viewHolder.checkBox.setEnabled(checkBoxNewState);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VCardViewHolder viewHolder = (VCardViewHolder) holder;
        final ConfigEntry entry = items.get(position);
        final int type = entry.priority;

        switch (type) {
            case 1:
                viewHolder.dataText.setText(entry.description);
                viewHolder.typeText.setText(viewHolder.typeText.getContext().getString(R.string.share_vcard_name));
                break;

            case 2:
                viewHolder.dataText.setText(entry.request.value);
                viewHolder.typeText.setText(entry.request.emailTypeLabel.resolveText(viewHolder.typeText.getContext()));
                break;

            case 3:
                viewHolder.dataText.setText(entry.listener.value);
                viewHolder.typeText.setText(entry.listener.typeLabel.resolveText(viewHolder.typeText.getContext()));
                break;

            case 4:
                // Organization parts separated by ';' are shown comma-separated, so "Org;Dept"
                // becomes "Org, Dept".
                final String str = entry.name.replace(";", ", ");
                viewHolder.dataText.setText(str);
                viewHolder.typeText.setText(viewHolder.typeText.getContext().getString(R.string.share_vcard_organization));
                break;

            default:
                // Returns before touching the checkbox, so a recycled holder keeps the text and
                // checkbox state of whatever it showed before.
                UiLog.error("VCardShareAdapter", "onBindViewHolder", "Invalid vCard item type = " + entry.priority);
                return;
        }

        // This runs before updateCheckboxEnabled, so the lock decision reads the entry's current
        // checked state.
        viewHolder.checkBox.setChecked(entry.enabled);
        // Only types 2 and 3 can be locked; other entries always stay toggleable.
        if (type == 2 || type == 3) {
            updateCheckboxEnabled(viewHolder);
        } else {
            viewHolder.checkBox.setEnabled(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final VCardViewHolder viewHolder = new VCardViewHolder(SettingsToggleAction.inflateView(parent, R.layout.vcard_share_item, parent, false));
        // The adapter itself receives every checkbox change and maps it back to an entry in
        // onCheckedChanged.
        viewHolder.checkBox.setOnCheckedChangeListener(this);
        return viewHolder;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The button is mapped to its adapter position through the RecyclerView; a view outside
        // it, or a position of -1 (no position), changes nothing.
        final View child = inPlaceEditingRecyclerView.findContainingItemView(buttonView);
        if (child != null) {
            final RecyclerView container = inPlaceEditingRecyclerView;
            boolean updateMenu = true;
            final int itemIndex = container.getChildAdapterPosition(child);
            if (itemIndex > -1) {
                final List<ConfigEntry> configEntryList = items;
                if (itemIndex < configEntryList.size()) {
                    final ConfigEntry entry = configEntryList.get(itemIndex);
                    if (entry == null) {
                        return;
                    }
                    entry.enabled = isChecked;
                    // The listener is cast to ShareMenuController below, so any other
                    // SelectionListener throws ClassCastException.
                    final SelectionListener listener = selectionListener;
                    if (listener != null) {
                        // The menu action is enabled only while at least one item is checked
                        ShareMenuController menuController = (ShareMenuController) listener;
                        if (menuController.doneMenuItem != null) {
                            final boolean menuEnabled = menuController.doneMenuItem.isEnabled();
                            // No scan is needed when the item is already enabled and a box was
                            // checked, or already disabled and a box was unchecked. Otherwise the
                            // scan below enables it if any entry is enabled and disables it if
                            // none is.
                            if (((menuEnabled) && (isChecked)) || ((!menuEnabled) && (!isChecked))) {
                                updateMenu = false;
                            }
                            if (updateMenu) {
                                for (final ConfigEntry vCardItem : menuController.adapter.items) {
                                    if (vCardItem.enabled) {
                                        menuController.doneMenuItem.setEnabled(true);
                                        updateMenu = false;
                                        break;
                                    }
                                }
                                if (updateMenu) {
                                    menuController.doneMenuItem.setEnabled(false);
                                }
                            }
                        }
                    }
                    final int type = entry.priority;
                    // After a type 2 or 3 change, every enabled type 2 or 3 row is rebound so that
                    // onBindViewHolder recomputes its lock. Unchecked rows need no rebind, since
                    // they are always enabled.
                    if ((type == 3) || (type == 2)) {
                        int index = 0;
                        while (index < configEntryList.size()) {
                            final ConfigEntry item = configEntryList.get(index);
                            final int type2 = item.priority;
                            if (((type2 == 3) || (type2 == 2)) && (item.enabled)) {
                                notifyItemChangedSafely(index);
                            }

                            index += 1;
                        }
                    }
                }
            }
        }
    }

    public interface SelectionListener {
    }

    /**
     * Holds the data text, type label and checkbox views, looked up once from the item layout.
     */
    public static final class VCardViewHolder extends RecyclerView.ViewHolder {

        public final TextView dataText;
        public final TextView typeText;
        public final FontCheckBox checkBox;

        public VCardViewHolder(final View item) {
            super(item);
            dataText = item.findViewById(R.id.tv_item_data);
            typeText = item.findViewById(R.id.tv_item_type);
            checkBox = item.findViewById(R.id.checkbox_vcard_item);
        }
    }
}
