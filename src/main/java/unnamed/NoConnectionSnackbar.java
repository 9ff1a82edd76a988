/*
 * Shows a no-connection Snackbar over a PremiumServicesFragment's view when run with connected
 * false; with connected true it does nothing.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.R;

public final class NoConnectionSnackbar implements Runnable {
    public final PremiumServicesFragment fragment;
    public final boolean connected;

    public NoConnectionSnackbar(PremiumServicesFragment fragment, boolean connected) {
        this.fragment = fragment;
        this.connected = connected;
    }

    @Override
    public final void run() {
        PremiumServicesFragment fragment = this.fragment;
        if (!(this.connected)) {
            Fragment fragmentOfSphere = fragment;
            int value = R.string.no_connection_message;
            CharSequence message = fragmentOfSphere.getString(value);
            // Duration 0 is Snackbar.LENGTH_LONG. Snackbar.make needs a view to find a parent in,
            // so this should run only while the fragment's view exists.
            Snackbar.make(fragmentOfSphere.getView(), message, 0).show();
        }
    }
}
