/*
 * When an address loads, shows its first string in the status view. post queues the change on the
 * view's UI thread, so the callback can arrive from any thread.
 */
package unnamed;

import android.widget.TextView;

public final class StatusUpdateListener implements AddressCallback {
    public final TextView statusView;
    public final HistoryItemBase presenter;

    public StatusUpdateListener(HistoryItemBase presenter, TextView statusView) {
        this.presenter = presenter;
        this.statusView = statusView;
    }

    @Override
    public final void onAddressLoaded(String version, String abbreviation, String contactId) {
        presenter.getClass();
        statusView.post(() -> statusView.setText(version));
    }
}
