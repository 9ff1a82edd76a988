/*
 * Runnable that computes a transfer progress value from a start time, end time and range, stores
 * it in the owner's cachedTransferValue, and then reports it to the owner's onItemChanged.
 */
package unnamed;

import android.util.Pair;

public final class FileTransferProgressUpdateTask implements Runnable {
   public final FileTransferBinder owner;
   public final long startTime;
   public final long endTime;
   public final Pair range;

   public FileTransferProgressUpdateTask(FileTransferBinder owner, long startTime, long endTime, Pair range) {
      this.owner = owner;
      this.startTime = startTime;
      this.endTime = endTime;
      this.range = range;
   }

   @Override
   public final void run() {
      FileTransferBinder owner = this.owner;
      // Throws a NullPointerException right away if the owner is null.
      owner.getClass();
      owner.cachedTransferValue = UriChecks.computeProgress(this.startTime, this.endTime, this.range);
      // The field is set before notifying, so listeners reading cachedTransferValue see the new value.
      owner.onItemChanged(owner.cachedTransferValue);
   }
}
