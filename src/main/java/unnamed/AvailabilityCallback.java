package unnamed;

/**
 * Told once the thing it waits for is available (FragmentCallback then shows the leave-group
 * dialog).
 */
public interface AvailabilityCallback {

    void onAvailable();
}
