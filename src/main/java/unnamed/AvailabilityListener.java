package unnamed;

/**
 * Interface to define a listener that can consume availability events
 */
public interface AvailabilityListener {

    /**
     * Method called when an availability event occurs
     *
     * @param available Boolean indicating the new availability state
     */
    void onAvailabilityChanged(boolean available);
}
