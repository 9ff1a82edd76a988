/*
 * Runnable that starts two avatar loads for one contact on a profile fragment. One load uses the
 * toolbar center image size from dimension resources and the other uses the toolbar's logo size.
 * Each load gets its own ToolbarAvatarListener on the same fragment.
 */
package unnamed;

import android.content.Context;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;

public final class ContactProfileAvatarLoader implements Runnable {
   public final ContactProfileFragment fragment;
   public final long contactId;

   public ContactProfileAvatarLoader(ContactProfileFragment fragment, long contactId) {
      this.fragment = fragment;
      this.contactId = contactId;
   }

   @Override
   public void run() {
      ContactProfileFragment fragment = this.fragment;
      Context context = fragment.getContext();
      // The same resource id is passed for both width and height, which gives a square size.
      int sizeResId = R.dimen.toolbar_center_image_size;
      AvatarSize centerAvatarSize = AppUtils.getDimensionSize(context, sizeResId, sizeResId);
      ToolbarAvatarListener avatarCallback = new ToolbarAvatarListener(fragment);
      fragment.loadAvatarImage(this.contactId, centerAvatarSize, avatarCallback);
      // The logo size is read only when run executes, so the fragment's toolbar field must be set
      // by then.
      int toolbarIconSize = fragment.toolbar.getLogoSize();
      AvatarSize toolbarLogoSize = new AvatarSize(toolbarIconSize, toolbarIconSize);
      ToolbarAvatarListener toolbarRequestListener = new ToolbarAvatarListener(fragment);
      fragment.loadAvatarImage(this.contactId, toolbarLogoSize, toolbarRequestListener);
   }
}
