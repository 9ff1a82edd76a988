/*
 * Data-binding class for a layout holding a text input layout and its edit text, with no variables
 * and no expressions. executeBindings only clears the dirty flag, and setVariable reports every
 * variable as handled. viewIdMap registers the text_input_edit view under index 1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.CustomTextInputLayout;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;

public final class TextInputEditBinding extends InputBinding {
   @Nullable
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * Non-zero means a rebind is pending; read and written only under this object's monitor.
    */
   public long dirtyFlags;

   static {
      viewIdMap.put(R.id.text_input_edit, 1);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // 1 marks everything dirty, so hasPendingBindings reports true until executeBindings next
         // resets the flag to 0.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so no field change ever marks this binding dirty.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object value) {
      return true;
   }

   public TextInputEditBinding(Object bindingComponent, View root, CustomTextInputLayout textField,
                               FontTextInputEditText textInputEdit) {
      super(bindingComponent, root, textField, textInputEdit);
   }
}
