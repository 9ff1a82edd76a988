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

/**
 * View holder for an incoming chat message carrying a link preview
 * (chat_message_link_preview_incoming); the incoming twin of LinkMessageViewHolder. It reports view
 * type 36.
 */
public final class IncomingLinkMessage extends ChatMessageViewHolder {

   public IncomingLinkMessage(Context context, BaseChatFragment chatFragment, HistoryEntry historyEntry, LinkData linkData, BaseChatMessage linkMessage) {
      super(context, chatFragment, historyEntry, linkData, linkMessage);
   }

   @Override
   public final FontTextView getLinkTitleView(@NonNull ViewDataBinding viewDataBinding) {
      return ((ChatMessageLinkPreviewIncomingBinding) viewDataBinding).messageText;
   }

   @Nullable
   @ItemViewType
   public final ImageView getImageView() {
      // binding is null until bind() has run.
      ChatMessageLinkPreviewIncomingBinding binding = (ChatMessageLinkPreviewIncomingBinding) this.binding;
      return binding != null ? binding.previewImage : null;
   }

   @Override
   @Nullable
   public final View getBalloonView(@NonNull MotionEvent ev) {
      ChatMessageLinkPreviewIncomingBinding binding = (ChatMessageLinkPreviewIncomingBinding) this.binding;
      return binding != null ? binding.messageBalloon : null;
   }

   @Override
   public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
      ChatMessageLinkPreviewIncomingBinding linkBinding = (ChatMessageLinkPreviewIncomingBinding) binding;
      final Object previousBinding = this.binding;
      this.binding = linkBinding;
      this.position = position;
      this.applyTopPadding(linkBinding.rootLayout);
      ChatMessageBalloonView messageBalloon = linkBinding.messageBalloon;
      this.applyMaskId(messageBalloon);
      this.applyMaskBorderId(messageBalloon);
      this.bindHeader(linkBinding.headerView, this.historyEntry);
      this.bindDetail(linkBinding.detailView, this.historyEntry);
      this.bindPreviewImage(linkBinding.previewImage, this.historyEntry);
      this.bindGestureDetector(messageBalloon);
      this.applyMaskOverlay(messageBalloon, position);
      // INVISIBLE keeps the flag's space, so the balloon does not shift when the flag toggles.
      linkBinding.flagView.setVisibility(this.isLastItem ? View.VISIBLE : View.INVISIBLE);
      // The preview views are filled once per binding, as in LinkMessageViewHolder.
      if (!this.linkViewsBound || previousBinding != linkBinding) {
         ChatMessageViewHolder.bindLinkPreview(this.linkData, linkBinding.previewHeader, linkBinding.previewBody, linkBinding.previewTitle, linkBinding.messageText, linkBinding.previewContainer, this.displayUrl);
         this.linkViewsBound = true;
      }
      messageBalloon.setOnClickListener(new SettingsClickListener(this, 0));
   }

   @Override
   @ItemViewType
   public final int getLayoutResId() {
      return 36;
   }
}
