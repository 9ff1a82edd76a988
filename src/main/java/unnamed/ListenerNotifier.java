package unnamed;

public final class ListenerNotifier implements Runnable {
    public final WifiConnectivityManager2 owner;
    public final int eventCode;

    public ListenerNotifier(WifiConnectivityManager2 owner, int eventCode) {
        this.owner = owner;
        this.eventCode = eventCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (WifiStateListener listener : this.owner.listeners) {
            listener.setWifiConnectivityState(this.eventCode);
        }
    }
}
