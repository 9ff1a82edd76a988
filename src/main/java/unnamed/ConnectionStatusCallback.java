/*
 * Connection task that writes outcomes back into its owning ConnectionClient: each result is
 * reported to the owner's errorHolder, and its code and the time it arrived are stored on the
 * owner.
 */
package unnamed;

import androidx.annotation.BinderThread;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionStatusCallback extends ConnectionTask {
   public final ConnectionClient owner;

   @BinderThread
   public ConnectionStatusCallback(ConnectionClient owner, int statusCode) {
      super(owner, statusCode, null);
      this.owner = owner;
   }

   @Override
   public final void onConnectionResult(ConnectionResult result) {
      ConnectionClient owner = this.owner;
      owner.errorHolder.report(result);
      owner.lastResultCode = result.b;
      // Wall-clock milliseconds of the latest result.
      owner.lastResultTime = System.currentTimeMillis();
   }

   @Override
   public final boolean isServiceAvailable() {
      // Reports a fixed result to the owner and always answers true.
      this.owner.errorHolder.report(ConnectionResult.e);
      return true;
   }
}
