package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.URI;

/**
 * Capability subscriber of the "manage SIM cards" entry for the numbers of the ready SIMs. The
 * entry is enabled only while every other ready SIM's number is capable, so a capability change
 * of one of those numbers refreshes the settings list the entry is shown in.
 */
public final class SimSubscriptionHolder implements ExtendedCallback {
    public final SimCardSettingPreference preference;
    public final ResultForwardingFragment fragment;

    public SimSubscriptionHolder(SimCardSettingPreference preference, ResultForwardingFragment fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    @WorkerThread
    @Override
    public void onCapabilitiesUpdate(@NonNull URI uri, boolean isMySelf) {
        // The holder is subscribed for the SIM numbers only; the list is redrawn on the UI thread.
        if (!(fragment instanceof SettingsListFragment)) {
            return;
        }
        fragment.runOnUiThread(new ReportEventRunnable(fragment, 6));
    }
}
