package unnamed;

public final class ConnectivityListener2 implements Callback {

    /**
     * Re-reads the platform patterns once the operation completes.
     */
    @Override
    public void onComplete() {
        PlatformConfigManager.initPatterns();
    }
}
