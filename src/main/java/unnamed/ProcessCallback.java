package unnamed;

/**
 * Single-method callback run without arguments when work completes.
 */
public interface ProcessCallback {
    void onComplete();
}
