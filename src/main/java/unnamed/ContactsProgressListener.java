package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Refreshes the fragment's setting state on each contacts scan progress update
 * (CapabilitiesManager) and on each contacts sync status change (ContactManager); the values
 * themselves are not used.
 */
public final class ContactsProgressListener implements ProgressListener, SyncStatusListener {
    public final ProgressTask.ProgressCallback progressCallback;
    public final Fragment fragment;

    public ContactsProgressListener(final ProgressTask.ProgressCallback progressCallback, final Fragment fragment) {
        this.progressCallback = progressCallback;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressUpdate(final long progress) {
        BaseSetting.SettingCallbacks.notifyStateChanged(this.fragment);
    }

    @Override
    public final void onStatusChanged(final ProgressStatus status) {
        BaseSetting.SettingCallbacks.notifyStateChanged(this.fragment);
    }
}
