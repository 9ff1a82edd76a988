/*
 * Click handler that turns off selection mode on the scheduled messages fragment, passing true as
 * the second flag.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final ScheduledMessagesFragment owner;

    public ToggleClickListener(ScheduledMessagesFragment ref) {
        owner = ref;
    }

    @Override
    public final void onClick(View v) {
        owner.setSelectionMode(false, true);
    }
}
