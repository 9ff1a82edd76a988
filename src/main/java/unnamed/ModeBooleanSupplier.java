/*
 * Reports one of two ServiceFeatures flags as a FeatureToggle. Mode 0 checks whether the backup
 * service is enabled; any other mode checks whether the capability is ready.
 */
package unnamed;

public final class ModeBooleanSupplier implements FeatureToggle {
    public final int mode;
    public ModeBooleanSupplier(final int id) {
        this.mode = id;
    }
    @Override
    public final boolean isFeatureEnabled() {
        switch (this.mode){
            case 0:
                return ServiceFeatures.isBackupServiceEnabled();
            case 1:
            default:
                return ServiceFeatures.isCapabilityReady();
        }
    }
}
