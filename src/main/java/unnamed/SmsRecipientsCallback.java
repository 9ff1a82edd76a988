package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.HashSet;
import java.util.List;

/**
 * Second step of a broadcast delivery: once the chat recipients are converted, the SMS recipients
 * are converted too and both sets reach the callback together.
 */
public final class SmsRecipientsCallback implements BroadcastSender.SendCallback {

    public final List<URI> smsUsers;
    public final BroadcastSender.SendCallback callback;

    public SmsRecipientsCallback(@NonNull List<URI> smsUsers, @NonNull BroadcastSender.SendCallback callback) {
        this.smsUsers = smsUsers;
        this.callback = callback;
    }

    @Override
    public void onUrisReady(HashSet<URI> newContacts) {
        BroadcastSender.deliverUris(smsUsers, -1, URI.Schema.SCHEMA_SMS, new CombinedUrisCallback(callback, newContacts));
    }

    @Override
    public void onFailed() {
        callback.onFailed();
    }
}
