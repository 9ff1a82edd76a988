package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.components.BadgeFontTextView;
import com.lanretix.android.cmail.components.ChatListEntryGroupTextView;

/**
 * Views of a chat list row (chat list entry layout) in the order of their view ids: avatar, draft
 * icon, message status icon, muted icon, the root, last message and its time, name, unread badge,
 * group sender name and phone number.
 */
public abstract class ChatListItemBinding extends ViewDataBinding {
    @NonNull
    public final WMCLottieImageView animationIcon;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final FontTextView timeText;

    @NonNull
    public final BadgeFontTextView badgeText;

    @NonNull
    public final ChatListEntryGroupTextView groupText;

    @NonNull
    public final FontTextView unreadText;

    public ChatListItemBinding(Object bindingComponent, View root, WMCLottieImageView animationIcon, ImageView avatarImage, ImageView statusImage, ImageView badgeImage, ConstraintLayout rootLayout, FontTextView titleText, FontTextView subtitleText, FontTextView timeText, BadgeFontTextView badgeText, ChatListEntryGroupTextView groupText, FontTextView unreadText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.animationIcon = animationIcon;
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.badgeImage = badgeImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.badgeText = badgeText;
        this.groupText = groupText;
        this.unreadText = unreadText;
    }
}
