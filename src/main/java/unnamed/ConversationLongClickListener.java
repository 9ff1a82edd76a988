/*
 * Clears the dialer number when the view is long-pressed.
 */
package unnamed;

import android.view.View;

public final class ConversationLongClickListener implements View.OnLongClickListener {
    public final DialerFragment owner;

    public ConversationLongClickListener(DialerFragment dialerFragment) {
        this.owner = dialerFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.owner.clearNumber(false);
        // Returning true marks the long press as consumed.
        return true;
    }
}
