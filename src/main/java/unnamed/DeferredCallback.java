/*
 * Defers a session update as a Runnable. When run, it calls prepare on the owner's service and
 * then passes the stored session info and status callback to that same service's updateSession.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class DeferredCallback implements Runnable {
   
   public final ServiceScope owner;
   
   public final SessionInfo request;
   
   public final ParcelableStatusData callback;
   
   public DeferredCallback(@NonNull ServiceScope owner, @NonNull SessionInfo request, @NonNull ParcelableStatusData callback) {
      this.owner = owner;
      this.request = request;
      this.callback = callback;
   }
   
   @Override
   public void run() {
      owner.service.prepare();
      owner.service.updateSession(this.request, this.callback);
   }
}
