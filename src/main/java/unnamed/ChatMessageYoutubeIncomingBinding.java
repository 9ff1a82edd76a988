package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;

/**
 * Views of the incoming YouTube link row (chat_message_youtube_incoming) in the order of their
 * view ids: sender avatar, video thumbnail, balloon, the root, sender name, sent status, SIM icon,
 * delivery status and time.
 */
public abstract class ChatMessageYoutubeIncomingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final OverlayImageView thumbnailView;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FontTextView nameText;

    @NonNull
    public final FontTextView statusText;

    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final WMCLottieView statusIcon;

    @NonNull
    public final FontTextView timestampText;

    public ChatMessageYoutubeIncomingBinding(Object bindingComponent, View root, ImageView avatarView, OverlayImageView thumbnailView, ChatMessageBalloonView balloonView, RelativeLayout rootLayout, FontTextView nameText, FontTextView statusText, ImageView simIcon, WMCLottieView statusIcon, FontTextView timestampText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.avatarView = avatarView;
        this.thumbnailView = thumbnailView;
        this.balloonView = balloonView;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.statusText = statusText;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestampText = timestampText;
    }
}
