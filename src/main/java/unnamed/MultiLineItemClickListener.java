/*
 * Handles clicks on rows of a multi-line account list. It maps the clicked row view to its adapter
 * position through the fragment's RecyclerView and looks up the AccountInfo at that position. It
 * then starts the edit activity built for that entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

public final class MultiLineItemClickListener implements View.OnClickListener {
    public final MultiLineListAdapter holder;

    public MultiLineItemClickListener(MultiLineListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's listener is assumed to be the MultiLineFragment; any other listener type
        // throws ClassCastException here.
        MultiLineFragment fragment = (MultiLineFragment) holder.listener;
        int position = fragment.recyclerView.getChildAdapterPosition(view);
        // The position is -1 when the view is not bound to an adapter position, for example while
        // it is being removed.
        if (position == -1) {
            UiLog.error(fragment.logTag, "onClick", "Invalid position found!");
        } else {
            AccountInfo item = fragment.adapter.items.get(position);

            // A missing item is rejected and never opens the editor, so that row is treated as
            // not editable.
            if (item == null) {
                LogHelper.warn(position, "Invalid item found! Position= ", fragment.logTag, "onClick");
            } else {
                Intent intent = TypingNotificationHelper.getSharedInstance(
                        ).createEditMultiLineIntent(fragment.getContext(), item);
                fragment.startActivity(intent);
            }
        }
    }
}
