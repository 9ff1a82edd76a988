package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;

public final class SnackbarRunnable implements Runnable {
    public final ContactsController host;
    public final int messageRes;
    public final boolean shortDuration;

    /**
     * Always shows the "contact no longer exists" message at long duration.
     */
    public SnackbarRunnable(ContactsController host) {
        this.host = host;
        this.messageRes = R.string.contacts_contact_no_longer_exists;
        this.shortDuration = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View decorView = this.host.listener.getActivity().findViewById(android.R.id.content);
        // 0 and -1 are the Snackbar length constants LENGTH_LONG and LENGTH_SHORT, so
        // shortDuration false picks 0, the long length.
        int length = this.shortDuration ? -1 : 0;
        Snackbar.make(decorView, this.messageRes, length).show();
    }
}
