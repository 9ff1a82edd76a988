package unnamed;

/**
 * Callback with no arguments that signals a result is ready.
 */
public interface ResultListener {
    public void onResult();
}
