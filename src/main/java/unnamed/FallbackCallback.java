/*
 * Callback with one hook for success and one for failure.
 */
package unnamed;

public interface FallbackCallback {

    void onSuccess();

    void onFailure();
}
