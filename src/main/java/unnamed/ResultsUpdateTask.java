/*
 * Hands a prepared list to the host fragment's adapter, shows the empty state when the adapter's
 * list is null or empty, then refreshes edit mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResultsUpdateTask implements Runnable {

    public final MediaExchangeFragment host;
    public final List items;

    public ResultsUpdateTask(MediaExchangeFragment host, ArrayList arrayList) {
        this.host = host;
        items = arrayList;
    }

    @Override
    public final void run() {
        host.adapter.updateItems((ArrayList) items);
        ArrayList items = host.adapter.items;
        host.toggleEmptyState(!(items != null && !items.isEmpty()));
        host.updateEditMode();
    }
}
