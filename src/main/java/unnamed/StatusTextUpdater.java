/*
 * Address callback that ignores the status and error messages. It posts a PostedUpdateRunnable to
 * the status view, so the update runs on that view's UI thread with the loaded address.
 */
package unnamed;

import android.widget.TextView;

public final class StatusTextUpdater implements AddressCallback {
    public final EnrichedCallOverlay presenter;
    public final TextView statusView;

    public StatusTextUpdater(EnrichedCallOverlay presenter, TextView statusView) {
        this.presenter = presenter;
        this.statusView = statusView;
    }

    @Override
    public final void onAddressLoaded(String address, String statusMessage, String errorMessage) {
        statusView.post(new PostedUpdateRunnable(presenter, address, 1, statusView));
    }
}
