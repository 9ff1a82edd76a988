/*
 * Feature toggle whose answer depends on the feature id. Id 2 needs capability readiness plus SMS
 * over IP, id 3 asks quick-share availability for 3, and any other id follows the app flag.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.BroadcastAPI;

public final class FeatureGate2 implements AvailabilityListener, FeatureToggle {
    public final int featureId;

    public FeatureGate2(int i) {
        this.featureId = i;
    }

    public static BroadcastAPI broadcastApi() {
        return COMLibApp.comLibInstance().apis().broadcast();
    }

    @Override
    public boolean isFeatureEnabled() {
        int i = this.featureId;
        return i != 2 ? i != 3 ? ServiceFeatures.isAppFlagEnabled() : QuickShareUtils.isQuickShareActionAvailable(3) : ServiceFeatures.isCapabilityReady() && ServiceFeatures.isSmsOverIpEnabled();
    }

    /**
     * Availability changes are ignored.
     */
    @Override
    public void onAvailabilityChanged(boolean z) {
    }
}
