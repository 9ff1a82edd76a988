package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.Location;
import com.dortatra.wcl.api.BroadcastAPI;

// Shared implementation of several callbacks; location updates are ignored
public final class LocationListener implements BroadcastAPI.LocationCallback, ChatbotSettingsListener, FeatureToggle {

    /**
     * Intentionally empty.
     */
    @Override
    public void onLocation(Location location) {
        // Location updates are ignored
    }


    @Override
    public void onSettingsReset() {
        // Remove call tap setting
        PreferencesManager preferencesManager = PreferencesManager.getInstance(false);
        // Removing the stored choice makes the call type be asked again.
        preferencesManager.remove("call_tap_choose_call_type");
    }

    /**
     * Returns the whole builder contents, not just the appended label.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // RecyclerView.exceptionLabel() is package-private; this is its text built from public
        // getters: " <view>, adapter:<adapter>, layout:<layout manager>, context:<context>".
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager())
                .append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isAppFlagEnabled();
    }
}
