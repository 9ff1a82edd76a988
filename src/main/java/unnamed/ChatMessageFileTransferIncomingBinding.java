package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;

/**
 * Views of the incoming file transfer row (chat_message_file_transfer_incoming) in the order of
 * their view ids, and the balloon size variable that sizes the balloon.
 */
public abstract class ChatMessageFileTransferIncomingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView acceptButton;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final ImageView optionalView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final OverlayImageView overlayView;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FontTextView fileSizeText;

    @NonNull
    public final FontTextView fileStateText;

    @NonNull
    public final FontTextView fileNameText;

    @NonNull
    public final FontTextView nameText;

    @NonNull
    public final FontTextView fileStatusText;

    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final WMCLottieView previewIcon;

    @NonNull
    public final FontTextView timestampText;

    /**
     * Size the balloon is given; null leaves it at 0 by 0.
     */
    @Nullable
    public BalloonSize balloonSize;

    public ChatMessageFileTransferIncomingBinding(Object bindingComponent, View root, ImageView acceptButton, ImageView cancelButton, ImageView optionalView, ImageView avatarView, OverlayImageView overlayView, ChatMessageBalloonView balloonView, ProgressWheel progressWheel, RelativeLayout contentLayout, FontTextView fileSizeText, FontTextView fileStateText, FontTextView fileNameText, FontTextView nameText, FontTextView fileStatusText, ImageView simIcon, WMCLottieView previewIcon, FontTextView timestampText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.optionalView = optionalView;
        this.avatarView = avatarView;
        this.overlayView = overlayView;
        this.balloonView = balloonView;
        this.progressWheel = progressWheel;
        this.contentLayout = contentLayout;
        this.fileSizeText = fileSizeText;
        this.fileStateText = fileStateText;
        this.fileNameText = fileNameText;
        this.nameText = nameText;
        this.fileStatusText = fileStatusText;
        this.simIcon = simIcon;
        this.previewIcon = previewIcon;
        this.timestampText = timestampText;
    }

    public abstract void setBalloonSize(@Nullable BalloonSize balloonSize);
}
