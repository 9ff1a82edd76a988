/*
 * Callback interface with a single, argument-free onComplete notification.
 */
package unnamed;

public interface LocaleChangeCallback {
    void onComplete();
}
