/*
 * Passes a long press on a quick share action to the form's share actions listener.
 */
package unnamed;

import android.view.View;

/**
 * Long-press listener for share actions.
 */
public final class ShareActionLongClickListener implements View.OnLongClickListener {
    public final ChatInputFormFragment owner;
    public final QuickShareAction item;

    public ShareActionLongClickListener(ChatInputFormFragment owner, QuickShareAction item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.shareActionsListener.onMenuAction(v, item);
        // Returning true consumes the long press.
        return true;
    }
}
