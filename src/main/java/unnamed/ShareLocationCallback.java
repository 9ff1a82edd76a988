/*
 * When the transfer callback fires, shares the location from the stored extras with the stored
 * contact and flags whether the chat's technology is file transfer. For a share that is not a
 * quick share, it also clears the bot suggestions and posts a follow-up task.
 */
package unnamed;

import android.os.Bundle;

import com.dortatra.wcl.URI;

public final class ShareLocationCallback implements BlackListListener {
   public final BaseChatFragment fragment;
   public final TypedBundle extras;
   public final URI contactUri;

   public ShareLocationCallback(BaseChatFragment fragment, TypedBundle extras, URI contactUri) {
      this.fragment = fragment;
      this.extras = extras;
      this.contactUri = contactUri;
   }

   @Override
   public final void onTransferUpdated(URI uri, boolean result) {
      BaseChatFragment chatFragment = this.fragment;
      boolean isFileTransferTech = TechUtils.isFileTransferTech(chatFragment.presenter.technology);
      TypedBundle typedBundle = this.extras;
      Bundle bundle = (Bundle)typedBundle.getParcelable("com.lanretix.android.cmail.SHARE_LOCATION_EXTRAS");
      // Unboxing needs the quick-share flag present in the extras; a missing value throws
      // NullPointerException.
      boolean isQuickShare = (Boolean)typedBundle.getSerializable("com.lanretix.android.cmail.IS_QUICK_SHARE");
      chatFragment.chatSession.locationController.shareLocation(bundle, this.contactUri, isFileTransferTech);
      if (!isQuickShare) {
         chatFragment.botSuggestions = null;
         chatFragment.handler.post(new IndexedRunnable(chatFragment, 1));
      }

   }
}
