/*
 * Listens for scheduled-message changes and posts commandTarget to ChatEventBus whenever the
 * selection or the dirty indexes are non-empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SelectionChangeListener implements ScheduledMessagesChangeListener {

    public final ScheduledMessagesPreference presenter;
    public final ResultForwardingFragment commandTarget;

    public SelectionChangeListener(
            final ScheduledMessagesPreference presenter,
            final ResultForwardingFragment command) {
        this.presenter = presenter;
        this.commandTarget = command;
    }

    @Override
    public final void onScheduledMessagesChanged(
            final List selection,
            final List selectable,
            final List dirtyIndexes) {
        // The selectable list plays no part; when both other lists are empty nothing is posted.
        if (!selection.isEmpty() || !dirtyIndexes.isEmpty()) {
            ChatEventBus.post(commandTarget);
        }
    }
}
