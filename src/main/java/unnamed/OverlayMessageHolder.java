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

/**
 * Chat item holder with layout type 3 that draws an image overlay above the message balloon.
 */
public final class OverlayMessageHolder extends FragmentHolder {
    @Override
    @Nullable
    public final View getTouchTarget(@NonNull MotionEvent motionEvent) {
        // The binding is null until bind has run, so both getters return null before then.
        ChatItemBinding chatItemBinding = (ChatItemBinding) this.binding;
        if (chatItemBinding == null) {
            return null;
        }
        return chatItemBinding.balloonView;
    }

    @Override
    public final int getLayoutType() {
        return 3;
    }

    @Override
    @Nullable
    public final RecyclerView getRecyclerView() {
        ChatItemBinding chatItemBinding = (ChatItemBinding) this.binding;
        if (chatItemBinding == null) {
            return null;
        }
        return chatItemBinding.list;
    }

    @Override
    public final void bind(@NonNull ViewDataBinding viewDataBinding, int i, int i2, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8) {
        ChatItemBinding chatItemBinding = (ChatItemBinding) viewDataBinding;
        super.bind(chatItemBinding, i, i2, z, false, false, false, z5, z6, z7, z8);
        // The item is set and pending bindings run at once, so the views hold the new spec before
        // the direct view updates below.
        chatItemBinding.setItem(this.layoutSpec);
        chatItemBinding.executePendingBindings();
        boolean showDivider = shouldShowBottomDivider();
        OverlayImageView overlayImageView = chatItemBinding.imageOverlay;
        // The divider is shown or hidden on the overlay view rather than on the row.
        overlayImageView.setBottomDividerVisibility(showDivider);
        setupSubtitle(chatItemBinding.subtitleText, z);
        bindBalloonList(chatItemBinding.balloonView, chatItemBinding.list, z8);
        bindAvatar(chatItemBinding.avatar, chatItemBinding.spacer, i);
        // Applied after the avatar and list are bound, so the overlay lies over the finished row.
        applyOverlay(overlayImageView, this.layoutSpec.overlayMode);
        // The background comes from the current theme on each bind, so a theme change takes effect
        // on the next bind.
        overlayImageView.setBackgroundColor(ThemeColors.current.overlayBackground);
    }

    public OverlayMessageHolder(Context context, BaseChatFragment baseChatFragment, HistoryEntry historyEntry, LayoutSpec layoutSpec, String str) {
        super(context, baseChatFragment, historyEntry, layoutSpec, str);
    }
}
