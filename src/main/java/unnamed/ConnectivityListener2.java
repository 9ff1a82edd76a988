/*
 * Re-initializes the platform config patterns whenever a locale change completes.
 */
package unnamed;

public final class ConnectivityListener2 implements LocaleChangeCallback {

    @Override
    public void onComplete() {
        PlatformConfigManager.initPatterns();
    }
}
