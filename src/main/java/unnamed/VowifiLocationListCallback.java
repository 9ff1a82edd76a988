/*
 * Turns a list of network ratings into VoWifi list items and shows them on the fragment's UI
 * thread. A null or empty result, or one with only unknown SSIDs, becomes a single type 0 "no
 * wifi" placeholder row.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class VowifiLocationListCallback implements NetworkRatingCallback {

    public final VoWifiListSettingsFragment fragment;

    @Override
    public final void onResult(Serializable serializable) {
        List<NetworkRating> list = (List) serializable;
        VoWifiListSettingsFragment fragment = this.fragment;
        fragment.getClass();
        List<VoWifiListItem> arrayList = new ArrayList<>();
        if (ListUtils2.isNullOrEmpty(list)) {
            arrayList.add(new VoWifiListItem(Long.valueOf(0), 0, fragment.getString(R.string.settings_vowifi_nowifi), false, "", 0.0f, 0.0d, 0.0d));
        } else {
            for (NetworkRating networkRating : list) {
                // A blank address is replaced by the "no location" text, and a missing rowId
                // becomes 0.
                String str = TextUtils.isEmpty(networkRating.address) ? fragment.getString(R.string.settings_vowifi_no_location) : networkRating.address;
                Long l = networkRating.rowId;
                String ssid = networkRating.getSsid();
                VoWifiListItem messageItem2 = new VoWifiListItem(l != null ? l.longValue() : 0, 1, ssid, networkRating.whitelisted, str, networkRating.getRating(), networkRating.getLatitude(), networkRating.getLongitude());
                // Items for unknown SSIDs are built but skipped, so three ratings with one unknown
                // SSID give two rows.
                if (DeviceUtils.isUnknownSsid(ssid)) {
                    continue;
                }
                arrayList.add(messageItem2);
            }
            if (ListUtils2.isNullOrEmpty(arrayList)) {
                arrayList.add(new VoWifiListItem(Long.valueOf(0), 0, fragment.getString(R.string.settings_vowifi_nowifi), false, "", 0.0f, 0.0d, 0.0d));
            }
        }
        // ratingRequest is cleared on this thread right after posting, which can happen before
        // showNetworks runs.
        fragment.runOnUiThread(() -> fragment.showNetworks(arrayList));
        fragment.ratingRequest = null;
    }

    public VowifiLocationListCallback(VoWifiListSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
