/*
 * Adapts VCard action callbacks to a host fragment: both a saved file and an error ask
 * SessionHelper to notify the host of a list change, while deletions trigger nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ForwardingListener implements VCardActionCallback {
    public final ResultForwardingFragment host;

    @Override
    public final void onFileDeleted(@NonNull String str, boolean z) {
    }

    public ForwardingListener(ResultForwardingFragment resultForwardingFragment) {
        this.host = resultForwardingFragment;
    }

    @Override
    public final void onFileSaved(@NonNull String str, boolean z) {
        SessionHelper.INSTANCE.notifyListChange(this.host);
    }

    @Override
    public final void onError(int i, @NonNull String str) {
        SessionHelper.INSTANCE.notifyListChange(this.host);
    }
}
