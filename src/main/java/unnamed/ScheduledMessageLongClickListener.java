/*
 * A long press on a scheduled-message row enters selection mode. The pressed entry is marked
 * selected, its history id is recorded, the row is redrawn and a contextual action mode starts
 * with a title showing the selection count. A press while action mode is already active only
 * returns true.
 */
package unnamed;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import android.view.View;

import com.lanretix.android.cmail.R;

public final class ScheduledMessageLongClickListener implements View.OnLongClickListener {
    public final ScheduledMessagesAdapter owner;

    public ScheduledMessageLongClickListener(ScheduledMessagesAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        ScheduledMessagesFragment outer = this.owner.callback;
        if (!outer.actionModeHolder.isActionModeActive()) {
            int targetPosition = outer.recyclerView.getChildAdapterPosition(view);
            // -1 is RecyclerView.NO_POSITION, such as for a view being removed; such presses are
            // logged and ignored.
            if (targetPosition == -1) {
                UiLog.error(outer.logTag, "onLongClick", "Invalid position found!");
            } else {
                ScheduledMessageEntry entry = outer.adapter.entries.get(targetPosition);
                if (entry == null) {
                    LogHelper.debug(
                            targetPosition, "Invalid entry found! Position= ", outer.logTag, "onLongClick");
                } else {
                    entry.selected = true;
                    outer.selectedIds.add(entry.getHistoryId());
                    outer.adapter.notifyEntryChanged(targetPosition);
                    outer.actionModeHolder.startActionMode(
                            outer.getActivity(),
                            outer,
                            R.menu.scheduled_messages_list_entry_active_menu);
                    CustomToolbar actionModeHolder = outer.actionModeHolder;
                    String title =
                            outer.getString(
                                    R.string.selected_items, Integer.valueOf(outer.selectedIds.size()));
                    actionModeHolder.setActionModeTitle(title);
                }
            }
        }

        // The long press is always consumed, even when nothing was selected, so no click follows
        // it.
        return true;
    }
}
