/*
 * A Runnable that, each time it runs, tells the gallery fragment's adapter that the item at a
 * fixed index has changed.
 */
package unnamed;

public final class DeferredDispatchRunnable implements Runnable {
   public final GalleryFragment owner;
   public final int index;

   public DeferredDispatchRunnable(GalleryFragment owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void run() {
      this.owner.adapter.notifyItemChanged(this.index);
   }
}
