/*
 * Binds a chat balloon list item whose content comes from an MMS part file. It applies the balloon
 * mask, sets a fixed visibility pattern on the item's views and starts a vCard load for the part's
 * file path. The loaded result is delivered to a SuggestionsLoadedCallback holding this binder,
 * the path and the binding.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;

public final class LocationBalloonBinder extends VCardViewHolder {
   @UiThread
   public static void applyBalloonVisibility(@NonNull ListItemBinding2 binding) {
      // Values are Android View constants: 8 is GONE and 0 is VISIBLE, so only the title and icon
      // show.
      binding.rightContainer.setVisibility(8);
      binding.titleText.setVisibility(0);
      binding.icon.setVisibility(0);
      binding.valueText.setVisibility(8);
      binding.subtitleText.setVisibility(8);
   }

   @Override
   public final int getItemType() {
      return 15;
   }

   @Override
   public final void bindView(@NonNull ViewDataBinding viewBinding) {
      ListItemBinding2 binding = (ListItemBinding2)viewBinding;
      // Stored on the holder so that later work on this item uses the current binding.
      this.binding = binding;
      ChatMessageBalloonView root = (ChatMessageBalloonView)binding.getRoot();
      // Without an MMS part the mask is not applied and only a debug line is logged.
      if (this.mmsPart == null) {
         UiLog.debug(this.tag, "bindView", "There is no mmsPart for this entry");
      } else {
         boolean showMask = this.shouldShowMask();
         MessageItem.applyBalloonMask(root, this.incoming, showMask, false);
      }

      MmsPart part = this.mmsPart;
      if (part != null) {
         // The visibility pattern is applied in both branches, so the item layout is the same with
         // or without a part.
         applyBalloonVisibility(binding);
         View titleView = binding.titleText;
         String path = part.filePath;
         // The title view is tagged with the same path that is handed to the loader and callback.
         titleView.setTag(path);
         MarkerInterface loader = ImageLoaderProvider.get();
         SuggestionsLoadedCallback callback = new SuggestionsLoadedCallback(this, path, binding);
         ((VCardManager)loader).loadVCards(path, callback);
      } else {
         applyBalloonVisibility(binding);
      }

   }

   public LocationBalloonBinder(boolean incoming, MmsPart part, FileTransferInfo info, boolean first, boolean last, BaseChatFragment fragment) {
      super(incoming, part, info, first, last, fragment);
   }
}
