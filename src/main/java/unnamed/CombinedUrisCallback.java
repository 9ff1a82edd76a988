package unnamed;

import com.dortatra.wcl.URI;

import java.util.HashSet;

/**
 * Hands the URIs delivered first (the chat contacts) together with the ones delivered now (the
 * SMS or MMS contacts) to the caller's callback, as one set.
 */
public final class CombinedUrisCallback implements BroadcastSender.SendCallback {
    public final BroadcastSender.SendCallback callback;
    public final HashSet<URI> delivered;

    public CombinedUrisCallback(BroadcastSender.SendCallback callback, HashSet<URI> delivered) {
        this.callback = callback;
        this.delivered = delivered;
    }

    @Override
    public void onUrisReady(HashSet<URI> newContacts) {
        HashSet<URI> all = new HashSet<>(delivered);
        all.addAll(newContacts);
        callback.onUrisReady(all);
    }

    @Override
    public void onFailed() {
        callback.onFailed();
    }
}
