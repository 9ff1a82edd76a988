package unnamed;

import com.dortatra.wcl.URI;

import java.util.HashSet;

/**
 * Events that the ongoing call controls follow besides the wired headset, speaker and enriched
 * calling ones: the Bluetooth headset, the call's data usage and changes of the peers' contacts.
 */
public interface CallEventsListener {
    void onBluetoothHeadsetConnected(boolean isConnected);

    void onDataUsageChanged(long sent, long received);

    void onDataUsageUpdated(long sent, long received);

    void onContactsChanged(HashSet<URI> uris);
}
