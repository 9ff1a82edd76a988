/*
 * Holds an int type that chooses which check isFeatureEnabled runs. It also provides static
 * helpers that debug-log a long after a prefix and append a CoreDialSetting to a list. Its
 * shared-map-actions callback does nothing.
 */
package unnamed;

import com.dortatra.wcl.api.EnrichedCallingAPI;

import java.util.ArrayList;
import java.util.List;

public final class ContactLog implements FeatureToggle, EnrichedCallingAPI.SendSharedMapActionsCallback {
    public final int type;

    public ContactLog(int i) {
        this.type = i;
    }

    public static void logWithValue(long value, String prefix, String tag, String method) {
        UiLog.debug(tag, method, new StringBuilder(prefix).append(value).toString());
    }

    public static void addEntry(String language, String title, String lat, String lng, ArrayList list) {
        list.add(new CoreDialSetting(language, title, lat, lng));
    }

    @Override // com.dortatra.wcl.api.EnrichedCallingAPI.SendSharedMapActionsCallback
    public void onSharedMapActionsStored(List list) {
    }

    @Override
    public boolean isFeatureEnabled() {
        // Type 3 asks QuickShareUtils with argument 0. Every other type falls back to
        // ServiceFeatures.isEnabled().
        switch (this.type) {
            case 3:
                return QuickShareUtils.isQuickShareActionAvailable(0);
            default:
                return ServiceFeatures.isEnabled();
        }
    }
}
