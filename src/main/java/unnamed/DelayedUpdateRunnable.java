/*
 * Defers a call to FileOperationHelper.showMaxSizeReachedDialog: the fragment, timestamp and
 * callback are captured at construction and passed on unchanged when run executes.
 */
package unnamed;

public final class DelayedUpdateRunnable implements Runnable
{
   public final SingleChatComposerFragment owner;

   public final Refreshable callback;

   public final long timestamp;

   public DelayedUpdateRunnable(SingleChatComposerFragment owner, long timestamp, PendingOperationListener callback)
   {
      this.owner = owner;
      this.timestamp = timestamp;
      this.callback = callback;
   }

   @Override
   public final void run()
   {
      FileOperationHelper.showMaxSizeReachedDialog(owner, timestamp, callback);
   }
}
