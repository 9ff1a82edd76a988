/*
 * Builds the presence row of a chat details screen from the presence data stored for the panel's
 * URI: a location line that shows country and locality, and a mood line in quotes. If no presence
 * data exists, the whole row is hidden. A location whose address is not cached yet is loaded in
 * the background, and a PresenceInfoUpdater bound to this provider and the location view receives
 * the result. The parent fragment supplies only the activity used for inflation.
 */
package com.lanretix.android.cmail.chats.ui.chatdetails.settings;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.location.LocationManager;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.Geolocation;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import unnamed.ActionPanel;
import unnamed.UriBackedKey;
import unnamed.LocationManagerImpl;
import androidx.annotation.Keep;
import unnamed.PresenceInfoUpdater;
import unnamed.PresenceManagerImpl;
import unnamed.PresenceUtils;
import com.lanretix.android.cmail.settings.ICustomLayoutSettingProvider;

/**
 * {@link ICustomLayoutSettingProvider} implementation for the presence info row.
 */
@Keep
public class PresenceInfoSettingProvider implements ICustomLayoutSettingProvider {

    public final Fragment fragment;

    /**
     * Constructor.
     *
     * @param fragment parent fragment
     */
    @Keep
    public PresenceInfoSettingProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getView(ViewGroup parent, ActionPanel actionPanel) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View layout = inflater.inflate(R.layout.chat_details_presence_info, parent, false);

        // Show the presence info of the contact point
        UriBackedKey panel = (UriBackedKey) actionPanel;
        URI uri = panel.uri;
        // The panel must be a UriBackedKey and the manager a PresenceManagerImpl, or these casts
        // throw.
        PresenceData data = ((PresenceManagerImpl) PresenceManager.getInstance()).getPresenceData(uri);
        // With no presence data, the row is hidden, but it is still returned and added.
        if (data == null) {
            layout.setVisibility(View.GONE);
        } else {
            // Show location info
            TextView tvLocation = layout.findViewById(R.id.tv_location);
            Geolocation location = data.getLocation();
            // An invalid location hides only the location line; the mood line is still filled.
            if (!location.isValid()) {
                tvLocation.setVisibility(View.GONE);
            } else {
                // The address is looked up for the exact latitude and longitude. If nothing is
                // found, it is loaded asynchronously below, and until then the location line keeps
                // its visibility from the layout.
                LocationAddress address = ((LocationManagerImpl) LocationManager.getInstance()).getAddress(location.getLatitude(), location.getLongitude());
                if (address != null) {
                    String addressToDisplay = PresenceUtils.joinNonEmpty(address.country, address.locality);
                    // For example, when both country and locality are empty, the joined text is
                    // empty and the line is hidden instead of showing a blank.
                    if (TextUtils.isEmpty(addressToDisplay)) {
                        tvLocation.setVisibility(View.GONE);
                    } else {
                        tvLocation.setVisibility(View.VISIBLE);
                        tvLocation.setText(addressToDisplay);
                    }
                } else {
                    ((LocationManagerImpl) LocationManager.getInstance()).loadAddress(location.getLatitude(), location.getLongitude(),
                            new PresenceInfoUpdater(this, tvLocation));
                }
            }

            // Show custom message to the status
            TextView tvMood = layout.findViewById(R.id.tv_mood);
            String mood = data.getMood();
            if (TextUtils.isEmpty(mood)) {
                tvMood.setVisibility(View.GONE);
            } else {
                tvMood.setVisibility(View.VISIBLE);
                // The mood is wrapped in double quotes, so Busy is shown as "Busy".
                tvMood.setText("\"" + mood + "\"");
            }
        }

        // The layout is returned even when it is GONE, which keeps the row in place so the parent
        // can still add it.
        return layout;
    }
}
