package unnamed;

/**
 * Callbacks for one request, from start to a result or a cancel.
 */
public interface ResultListener8 {
    void onStart();

    /**
     * Result is marked non-null.
     */
    void onResult(@NonNull2 AppUpgradeNewVersionResponse result);

    void onCancel();
}
