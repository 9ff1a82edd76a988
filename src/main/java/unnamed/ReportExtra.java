package unnamed;

/**
 * Feature toggle of the "auto-delete messages from blocked contacts" row of the settings list:
 * shown unless the "autodeleteblocked" feature is turned off.
 */
public final class ReportExtra implements FeatureToggle {
    public final int mode;

    public ReportExtra(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.feature("autodeleteblocked", true);
    }
}
