/*
 * Binds a chat message that carries a link preview to the views of a ChatMessageBinding.
 * bindViewHolder stores the binding and position, then fills the balloon, header, detail, preview
 * image, gestures, megaphone icon, flag and link preview from the history entry and the link data.
 * getImageView and getBalloonView read from the last stored binding, so they return null until
 * bindViewHolder has run once.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.HistoryEntry;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class LinkMessageViewHolder extends ChatMessageViewHolder {

   public LinkMessageViewHolder(Context context, BaseChatFragment chatFragment, HistoryEntry historyEntry, LinkData linkData, BaseChatMessage linkMessage) {
      super(context, chatFragment, historyEntry, linkData, linkMessage);
   }

   @Override
   public final FontTextView getLinkTitleView(@NonNull ViewDataBinding viewDataBinding) {
      // The binding passed in must be a ChatMessageBinding or the cast throws; the message text
      // view doubles as the link title view.
      return ((ChatMessageBinding)viewDataBinding).messageText;
   }

   @Nullable
   @ItemViewType
   public final ImageView getImageView() {
      ChatMessageBinding binding = (ChatMessageBinding)this.binding;
      return binding != null ? binding.previewImage : null;
   }

   @Override
   @Nullable
   public final View getBalloonView(@NonNull MotionEvent ev) {
      ChatMessageBinding binding = (ChatMessageBinding)this.binding;
      // The same balloon view is returned for any event.
      return binding != null ? binding.messageBalloon : null;
   }

   @Override
   public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
      ChatMessageBinding chatMessageBinding = (ChatMessageBinding)binding;
      // The previous binding is captured before the field is overwritten, so the preview check
      // below can tell whether a different binding arrived.
      final Object previousBinding = this.binding;
      this.binding = chatMessageBinding;
      this.position = position;
      this.applyTopPadding(chatMessageBinding.rootLayout);
      ChatMessageBalloonView messageBalloon = chatMessageBinding.messageBalloon;
      this.applyMaskId(messageBalloon);
      this.applyMaskBorderId(messageBalloon);
      this.bindHeader(chatMessageBinding.headerView, this.historyEntry);
      this.bindDetail(chatMessageBinding.detailView, this.historyEntry);
      this.bindPreviewImage(chatMessageBinding.previewImage, this.historyEntry);
      this.bindGestureDetector(messageBalloon);
      this.bindMegaphoneIcon(chatMessageBinding.megaphoneIcon);
      this.applyMaskOverlay(messageBalloon, position);
      // 0 and 4 are View.VISIBLE and View.INVISIBLE. Only the last item shows the flag, and other
      // items keep its space reserved instead of collapsing it.
      final int flagVisibility = this.isLastItem ? 0 : 4;
      chatMessageBinding.flagView.setVisibility(flagVisibility);
      // The link preview is bound only once per binding. Later bind() calls with the same binding
      // do not repopulate the preview views; a new binding is populated again.
      if (!this.linkViewsBound || previousBinding != chatMessageBinding) {
         ChatMessageViewHolder.bindLinkPreview(this.linkData, chatMessageBinding.previewHeader, chatMessageBinding.previewBody, chatMessageBinding.previewTitle, chatMessageBinding.messageText, chatMessageBinding.previewContainer, this.displayUrl);
         this.linkViewsBound = true;
      }

      // A new listener is attached on every bind and replaces the one set by an earlier bind of
      // this balloon.
      messageBalloon.setOnClickListener(new SettingsClickListener(this, 0));
   }

   @Override
   @ItemViewType
   public final int getLayoutResId() {
      return 35;
   }
}
