/*
 * Contract for objects that take a broadcast's context and intent and expose a receiver's pending
 * result.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface BroadcastHandler {
  BroadcastReceiver.PendingResult pendingResult();

  void deliver(Context context, Intent intent);
}
