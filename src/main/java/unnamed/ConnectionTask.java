/*
 * Reports connection failures to a subclass. execute resets the client's connection state and
 * passes a ConnectionResult to onConnectionResult, either when a nonzero error code was supplied
 * or when isServiceAvailable returns false.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionTask extends ConnectionTaskBase {
    public final ConnectionClient client;
    public final int errorCode;
    @Nullable
    public final Bundle extras;


    @BinderThread
    public ConnectionTask(ConnectionClient client, int errorCode, Bundle extras) {
        super(client);
        this.client = client;
        this.errorCode = errorCode;
        this.extras = extras;
    }

    @Override
    public final void execute() {
        // A supplied error code takes priority over the availability check; its PendingIntent, if
        // any, is read from the extras under the key pendingIntent.
        if (this.errorCode != 0) {
            this.client.setConnectionState(null, 1);
            Bundle extras = this.extras;
            PendingIntent pendingIntent = extras != null ? (PendingIntent) extras.getParcelable("pendingIntent") : null;
            this.onConnectionResult(new ConnectionResult(this.errorCode, pendingIntent));
        } else if (!this.isServiceAvailable()) {
            this.client.setConnectionState(null, 1);
            this.onConnectionResult(new ConnectionResult(8, null));
        }

    }

    public abstract void onConnectionResult(ConnectionResult result);

    public abstract boolean isServiceAvailable();
}
