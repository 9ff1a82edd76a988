/*
 * Holds the views of a dialog layout: a LinearLayout root, title and message text views, and
 * positive and negative buttons. The constructor takes each view already looked up, and getRoot
 * hands back the LinearLayout so callers can set it as the dialog's content.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class DialogBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final FontButton dialogButtonNegative;
   @NonNull
   public final FontButton dialogButtonPositive;
   @NonNull
   public final FontTextView dialogMessage;
   @NonNull
   public final FontTextView dialogTitle;

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   /**
    * All five views are required to be non-null and are kept exactly as given.
    */
   public DialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull FontButton dialogButtonNegative,
      @NonNull FontButton dialogButtonPositive,
      @NonNull FontTextView dialogMessage,
      @NonNull FontTextView dialogTitle
   ) {
      this.rootView = rootView;
      this.dialogButtonNegative = dialogButtonNegative;
      this.dialogButtonPositive = dialogButtonPositive;
      this.dialogMessage = dialogMessage;
      this.dialogTitle = dialogTitle;
   }
}
