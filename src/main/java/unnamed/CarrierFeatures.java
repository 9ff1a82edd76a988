package unnamed;

/**
 * Carrier feature switches read from the configuration.
 */
public final class CarrierFeatures {

    private CarrierFeatures() {
    }

    /**
     * The "sc" carrier feature; off unless the configuration turns it on, so the SMS policy check
     * of the composer stays in force by default.
     */
    public static boolean isScEnabled() {
        return ServiceFeatures.feature("sc", false);
    }
}
