/*
 * Single-method callback run when a change is confirmed.
 */
package unnamed;

public interface SettingsChangedCallback {
    void onConfirmed();
}
