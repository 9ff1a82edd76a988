/*
 * Chat item holder for a message shown with an image overlay, bound through ChatItemBinding. It
 * supplies the balloon view and the suggestions list to shared code, and those lookups return null
 * before a binding exists. bindChatbotFlags runs the base binding and pushes the layout spec. It
 * then applies view settings of its own: the divider, subtitle, suggestions, avatar, media preview
 * and theme background.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.dortatra.wcl.HistoryEntry;

public final class OverlayMessageHolder extends FragmentHolder {
    @Override
    @Nullable
    public final View getBalloonView(@NonNull MotionEvent motionEvent) {
        // The motion event is not used, and the whole balloon view is returned.
        ChatItemBinding chatItemBinding = (ChatItemBinding) this.binding;
        if (chatItemBinding == null) {
            return null;
        }
        return chatItemBinding.balloonView;
    }

    @Override
    public final int getLayoutResId() {
        return 3;
    }

    @Override
    @Nullable
    public final RecyclerView getSuggestionsRecyclerView() {
        ChatItemBinding chatItemBinding = (ChatItemBinding) this.binding;
        if (chatItemBinding == null) {
            return null;
        }
        return chatItemBinding.list;
    }

    @Override
    public final void bindChatbotFlags(@NonNull ViewDataBinding viewDataBinding, int i, int i2, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8) {
        ChatItemBinding chatItemBinding = (ChatItemBinding) viewDataBinding;
        // The three flags after the first boolean are always passed as false, whatever the caller
        // gave.
        super.bindChatbotFlags(chatItemBinding, i, i2, z, false, false, false, z5, z6, z7, z8);
        chatItemBinding.setItem(this.layoutSpec);
        // Running the pending bindings now applies the layout spec to the views before the direct
        // view calls below act on them.
        chatItemBinding.executePendingBindings();
        // The overlay shows its bottom divider only when the item has suggestions.
        boolean showDivider = hasSuggestions();
        OverlayImageView overlayImageView = chatItemBinding.imageOverlay;
        overlayImageView.setBottomDividerVisibility(showDivider);
        bindTextView(chatItemBinding.subtitleText, z);
        bindSuggestions(chatItemBinding.balloonView, chatItemBinding.list, z8);
        bindAvatarView(chatItemBinding.avatar, chatItemBinding.spacer, i);
        showYoutubePreview(overlayImageView, this.layoutSpec.mediaSrc);
        overlayImageView.setBackgroundColor(ThemeColors.current.overlayBackgroundColor);
    }

    public OverlayMessageHolder(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry, LayoutSpec layoutSpec, String str) {
        super(context, baseChatFragment, historyEntry, layoutSpec, str);
    }
}
