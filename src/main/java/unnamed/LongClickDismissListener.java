/*
 * On a long press, dismisses the owning fragment's action menu if one exists, then returns false
 * so the press is not consumed.
 */
package unnamed;

import android.view.View;

public final class LongClickDismissListener implements View.OnLongClickListener {

    public final ChatInputFormFragment owner;

    public LongClickDismissListener(ChatInputFormFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        ActionMenu menu = this.owner.actionMenu;
        if (menu != null) {
            menu.dismiss();
        }

        return false;
    }
}
