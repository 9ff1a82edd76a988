package unnamed;

/**
 * Defines a check for availability.
 */
public interface AvailabilityCheck {

    /**
     * Gets a value indicating if it is available.
     *
     * @return true if available
     */
    boolean isAvailable();

}
