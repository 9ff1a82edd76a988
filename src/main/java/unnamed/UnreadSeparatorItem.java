/*
 * Chat list entry that draws the unread-messages separator. bindViewHolder expects an
 * UnreadSeparatorBinding, stores it with the position, resets view effects on its root and shows
 * the separator text. The item offers no balloon or avatar view, so those lookups get null and
 * supportsBalloon reports false.
 */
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
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class UnreadSeparatorItem extends BaseChatMessage {

   public UnreadSeparatorItem(Context context, BaseChatFragment chatFragment, HistoryEntry entry) {
      super(context, chatFragment, entry);
   }

   @Override
   public final int getLayoutResId() {
      return 17;
   }

   @Override
   public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
      // Any other binding type causes a ClassCastException.
      UnreadSeparatorBinding separatorBinding = (UnreadSeparatorBinding) binding;
      this.binding = separatorBinding;
      this.position = position;
      resetViewEffects(separatorBinding.root);
      FontTextView separatorText = separatorBinding.separatorText;
      separatorText.setText(R.string.chat_unread_separator);
      // Visibility is set on every bind, so the text shows whatever state the view was in before.
      separatorText.setVisibility(View.VISIBLE);
   }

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
