package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.HistoryEntry;

/**
 * Header row on top of a group conversation's history: the group photo, the group's title and the
 * participants (layout chat_message_group_chat_info).
 */
public final class GroupChatInfoView extends BaseChatMessage {

   /** The group shown; set by ChatMessageViewFactory.createGroupChatInfoView. */
   public GroupChatData groupChat;

   /** Size the group photo is drawn at. */
   public AvatarSize avatarOptions;

   public GroupChatInfoView(Context context, BaseChatFragment chatFragment, HistoryEntry entry) {
      super(context, chatFragment, entry);
   }

   @Override
   public final int getLayoutResId() {
      // The fragments' header item type (BaseChatFragment.getFragmentType).
      return 21;
   }

   @Override
   public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
      final GroupChatInfoBinding infoBinding = (GroupChatInfoBinding) binding;
      this.binding = infoBinding;
      this.position = position;
      resetViewEffects(infoBinding.getRoot());
      final Context context = infoBinding.getRoot().getContext();
      infoBinding.titleText.setText(GroupChatUtils2.buildTitle(context, groupChat));
      infoBinding.bodyText.setText(GroupChatUtils2.buildRecipientsLabel(context, groupChat));
      final AvatarRequest.AvatarRequestBuilder builder = new AvatarRequest.AvatarRequestBuilder();
      builder.imageView = infoBinding.icon;
      builder.size = avatarOptions;
      builder.shape = AvatarShape.fromFlags(R.attr.chat_avatar_style);
      builder.setPeers(ListUtils2.listOf(groupChat.getUri()));
      builder.circular = true;
      AvatarLoader.load(new AvatarRequest(builder));
   }

   /**
    * The header has no balloon and no sender avatar, so touch lookups return null.
    */
   @Override
   @Nullable
   public final View getBalloonView(@NonNull MotionEvent event) {
      return null;
   }

   @Override
   public final boolean supportsBalloon() {
      return false;
   }

   @Override
   @Nullable
   public final ImageView getAvatarView() {
      return null;
   }
}
