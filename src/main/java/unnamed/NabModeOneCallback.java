package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * End of the contact sync that enabling the network address book in NAB mode 1 starts from the
 * settings list (the enable dialog is already closed then, and mode 1 keeps the stored contacts
 * data source): the settings list is refreshed on the UI thread so the NAB rows show the new
 * state, as the mode 2 flow (NabSettingsListener) does once its sync starts.
 */
public final class NabModeOneCallback implements StatusListener {
    public final ResultForwardingFragment fragment;

    public NabModeOneCallback(@NonNull ResultForwardingFragment fragment) {
        this.fragment = fragment;
    }

    @WorkerThread
    @Override
    public void onStatusChanged(int status, boolean isBusy) {
        // The sync reports status 0 with true once it is done and false when it failed.
        UiLog.debug(fragment.logTag, "enableNabMode1.syncContacts", "status=" + status + " | done=" + isBusy);
        fragment.runOnUiThread(new ReportEventRunnable(fragment, 6));
    }
}
