/*
 * Feature toggle whose mode picks the check: mode 2 asks whether a capability is ready, and every
 * other mode asks the app flag.
 */
package unnamed;

public final class ConditionalServiceCheck implements FeatureToggle {
    public final int mode;

    public ConditionalServiceCheck(int mode) {
        this.mode = mode;
    }

    /**
     * Modes 1 and 3 map to true and mode 2 maps to false. Any other value throws a
     * NullPointerException through throw null.
     */
    public static boolean isEnabledForMode(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    throw null;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        switch (this.mode) {
            case 1:
            default:
                return ServiceFeatures.isAppFlagEnabled();
            case 2:
                return ServiceFeatures.isCapabilityReady();
        }
    }
}
