/*
 * When an address loads, posts a PresenceInfoTextUpdater carrying the text view, locality and
 * sub-admin area to the UI thread of the provider fragment's activity, provided that activity is
 * still alive. adminArea is not used, and with no live activity nothing is posted.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.lanretix.android.cmail.chats.ui.chatdetails.settings.PresenceInfoSettingProvider;

public final class PresenceInfoUpdater implements AddressCallback {

    public final PresenceInfoSettingProvider provider;
    public final TextView textView;

    public PresenceInfoUpdater(PresenceInfoSettingProvider provider, TextView textView) {
        this.provider = provider;
        this.textView = textView;
    }

    @Override
    public void onAddressLoaded(String adminArea, String subAdminArea, String locality) {
        PresenceInfoSettingProvider presenceInfoSettingProvider = this.provider;
        Activity activity = presenceInfoSettingProvider.fragment.getActivity();
        if (FragmentUtils.isActivityAlive(activity)) {
            activity.runOnUiThread(new PresenceInfoTextUpdater(presenceInfoSettingProvider, this.textView, locality, subAdminArea));
        }
    }
}
