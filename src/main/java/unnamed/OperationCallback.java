package unnamed;

public interface OperationCallback {
    /**
     * Asks the implementer to reload its state.
     */
    void refresh();
}
