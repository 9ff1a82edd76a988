package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.BroadcastAPI;

public final class FeatureGate2 implements AvailabilityListener, FeatureToggle {
    public final int featureId;

    public FeatureGate2(int i) {
        this.featureId = i;
    }

    public static int sumArgs(int i, int i2, int i3, int i4) {
        return com.google.android.libraries.places.internal.hy.g(i) + i2 + i3 + i4;
    }

    public static BroadcastAPI broadcastApi() {
        return COMLibApp.comLibInstance().apis().broadcast();
    }

    @Override
    public boolean isFeatureEnabled() {
        int i = this.featureId;
        return i != 2 ? i != 3 ? ServiceFeatures.isAppFlagEnabled() : QuickShareUtils.isQuickShareActionAvailable(3) : SmsCounterUtils.getCount() >= 1 && ServiceFeatures.isCapabilityReady() && ServiceFeatures.isSmsOverIpEnabled();
    }

    @Override
    public void onAvailabilityChanged(boolean z) {
    }
}
