/*
 * Abstract base for lifecycle-bound handlers that also listen for dialog cancellation and must
 * handle a failed connection given its ConnectionResult and request code.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class ConnectionErrorCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {

    public abstract void onConnectionError(ConnectionResult result, int requestCode);
}
