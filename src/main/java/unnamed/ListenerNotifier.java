/*
 * Runnable that passes its stored event code to each WifiStateListener in the owner's listeners
 * collection, in that collection's iteration order.
 */
package unnamed;

public final class ListenerNotifier implements Runnable {
    public final WifiConnectivityManagerImpl owner;
    public final int eventCode;

    public ListenerNotifier(WifiConnectivityManagerImpl owner, int eventCode) {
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
