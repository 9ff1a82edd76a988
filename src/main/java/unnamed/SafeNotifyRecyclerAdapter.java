/*
 * A base RecyclerView adapter whose notify wrappers pass a change notification to RecyclerView
 * only on the main thread. Each wrapper compares the current Looper with the main Looper. Off the
 * main thread, it reports an error through ChatUtils2 with AppLogger and drops the notification.
 * refreshItems is the overridable entry point for a full redraw and goes through the same check.
 * Subclasses must still change their data before calling a wrapper, just as with the platform
 * notify calls.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SafeNotifyRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
   /** Redraws every row, e.g. after the items were replaced or a row must go back to its stored state. */
   @UiThread
   public void refreshItems() {
      notifyDataSetChangedSafely();
   }

   @UiThread
   public final void notifyDataSetChangedSafely() {
      // On a thread without a looper, myLooper() returns null, which also fails this comparison
      // and is reported.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyDataSetChanged can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         // The notification is dropped, not posted, so a change made off the main thread leaves
         // rows stale until a later notification runs on the main thread.
         this.notifyDataSetChanged();
      }
   }

   @UiThread
   public final void notifyItemChangedSafely(int position) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemChanged can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemChanged(position);
      }
   }

   @UiThread
   public final void notifyItemChangedSafely(int position, Object payload) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemChanged can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemChanged(position, payload);
      }
   }

   @UiThread
   public final void notifyItemInsertedSafely(int position) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemInserted can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemInserted(position);
      }
   }

   @UiThread
   public final void notifyItemMovedSafely(int fromPosition, int toPosition) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemMoved can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemMoved(fromPosition, toPosition);
      }
   }

   @UiThread
   public final void notifyItemRangeChangedSafely(int positionStart, int itemCount) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemRangeChanged can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemRangeChanged(positionStart, itemCount);
      }
   }

   /**
    * Unlike the two-position overload, this range always starts at position 0. For example,
    * itemCount 5 rebinds rows 0 to 4 with the payload.
    */
   @UiThread
   public final void notifyItemRangeChangedSafely(int itemCount, Object payload) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemRangeChanged can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemRangeChanged(0, itemCount, payload);
      }
   }

   @UiThread
   public final void notifyItemRangeInsertedSafely(int positionStart, int itemCount) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemRangeInserted can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemRangeInserted(positionStart, itemCount);
      }
   }

   @UiThread
   public final void notifyItemRangeRemovedSafely(int positionStart, int itemCount) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemRangeRemoved can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemRangeRemoved(positionStart, itemCount);
      }
   }

   @UiThread
   public final void notifyItemRemovedSafely(int position) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         ChatUtils2.reportError("Adapter notifyItemRemoved can only be run on ui thread", AppLogger.INSTANCE);
      } else {
         this.notifyItemRemoved(position);
      }
   }
}
