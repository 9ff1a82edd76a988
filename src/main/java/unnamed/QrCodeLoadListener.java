/*
 * Updates MyQrCodeFragment when Glide reports the QR image as ready. It marks the code as loaded
 * and then takes one of two paths: an expired code switches to state 6 and hides the app guide,
 * while any other code shows the logo, hint and expiration date, makes the images clickable, hides
 * progress and sets the save and share items. It always returns false.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import android.view.View;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class QrCodeLoadListener extends BaseImageLoadListener<Drawable> {
   
   public final MyQrCodeFragment host;
   
   public QrCodeLoadListener(MyQrCodeFragment host) {
      this.host = host;
   }
   
   @Override
   public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model,
                                  @NonNull Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
      
      // The loaded flag is set before the expiry check, so it holds on both paths.
      host.setMQrCodeLoaded(true);
      
      if (host.getMQrCodeExpired()) {
         host.setQrCodeState(6);
         host.hideAppGuide();
      } else {
         host.mCenterImageView.setVisibility(View.VISIBLE);
         host.mCenterImageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr
               .myQRCodeAppLogoResource));
         
         host.mHintTv.setVisibility(View.VISIBLE);
         // State 5 shows the standard hint, and any other state shows the new-code-generated hint.
         host.mHintTv.setText(host.qrCodeState == 5
               ? R.string.my_qr_code_screen_hint
               : R.string.my_qr_code_screen_a_new_code_was_generated);
         
         host.setQrCodeImageDimmed(false);
         
         host.getMQrCodeImageView().setClickable(true);
         
         host.mCenterImageView.setClickable(true);
         
         // A null expiration date hides the date text with INVISIBLE, which keeps its layout
         // space, rather than GONE.
         if (host.getMQrCodeExpirationDate() == null) {
            UiLog.debug(host.logTag, "setExpirationDateText", "The qr code does not have expiration date!");
            host.mExpirationDateTv.setVisibility(View.INVISIBLE);
         } else {
            final String formattedDate = DateFormatter.formatDate(host.getContext(), host.getMQrCodeExpirationDate());
            host.mExpirationDateTv.setText(host.getString(R.string.my_qr_code_screen_qr_code_expiration_date_text,
                  formattedDate));
            host.mExpirationDateTv.setVisibility(View.VISIBLE);
         }
         
         host.setProgressVisible(false);
         host.hideAppGuide();
         
         // Save and share actions are only enabled for a ready or updated qr code
         CustomToolbar toolbar = host.getMToolbar();
         if(toolbar != null) {
            
            // For example, states 4 and 5 enable save and share, while any other state, such as 6,
            // disables both; the items are only touched when the toolbar exists.
            final boolean shareEnabled = (host.qrCodeState == 4) || (host.qrCodeState == 5);
            
            toolbar.setMenuItemEnabled(R.id.action_save, shareEnabled);
            
            toolbar.setMenuItemEnabled(R.id.action_share, shareEnabled);
         }
      }
      
      // Returning false lets Glide go on to deliver the drawable to its target as usual.
      return false;
   }
}
