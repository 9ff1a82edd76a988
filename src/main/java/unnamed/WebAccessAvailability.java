package unnamed;

/**
 * Feature toggle of the "webaccess" row of the settings list (it opens WebAccessActivity): shown
 * unless the "webaccess" feature is turned off.
 */
public final class WebAccessAvailability implements FeatureToggle {
    public final int mode;

    public WebAccessAvailability(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.feature("webaccess", true);
    }
}
