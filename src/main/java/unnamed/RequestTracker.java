/*
 * Tracks ImageRequest objects in a weakly held set and a strongly held pending list, and removes a
 * request from both, clearing it and optionally releasing it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker {
   /**
    * Backed by a WeakHashMap, so a request that is no longer referenced elsewhere can drop out of
    * this set.
    */
   public final Set<ImageRequest> requests = Collections.newSetFromMap(new WeakHashMap<>());
   public final ArrayList pendingRequests = new ArrayList<>();
   public boolean paused;

   public final boolean removeRequest(@Nullable ImageRequest request, boolean shouldRelease) {
      if (request == null) {
         return true;
      } else {
         // Done before the if so that the short-circuit below cannot skip this removal when the
         // pending list also held the request.
         boolean removedFromRequests = this.requests.remove(request);
         boolean removed;
         if (!this.pendingRequests.remove(request) && !removedFromRequests) {
            removed = false;
         } else {
            removed = true;
         }

         if (removed) {
            request.clear();
            if (shouldRelease) {
               request.release();
            }
         }

         return removed;
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(super.toString());
      builder.append("{numRequests=");
      builder.append(this.requests.size());
      builder.append(", isPaused=");
      builder.append(this.paused);
      builder.append("}");
      return builder.toString();
   }
}
