/*
 * Data binding for a signal rating row with no bound variables, so binding work only manages the
 * dirty flag. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.CustomRatingBar;

public final class WifiSignalRatingBinding extends SignalRatingBinding {
   @Nullable
   public static final SparseIntArray sViewIdMap = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewIdMap.put(ViewIds.rb_rating, 1);
      sViewIdMap.put(ViewIds.iv_wifi_signal, 2);
   }

   public WifiSignalRatingBinding(Object bindingComponent, View root, ImageView wifiRssiSignalImageView, CustomRatingBar ratingBar) {
      super(bindingComponent, root, wifiRssiSignalImageView, ratingBar);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      // Accepts every variable id and ignores the value, since there is nothing to bind.
      return true;
   }
}
