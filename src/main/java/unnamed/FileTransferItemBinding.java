package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of an incoming MMS message (layout chat_message_mms_incoming): the balloon with the
 * message parts list, the pending download box with its title, size and expiry, the transfer
 * buttons and the message info line.
 */
public abstract class FileTransferItemBinding extends ViewDataBinding {

    /** actions_container */
    @NonNull
    public final FrameLayout balloonContainer;
    @NonNull
    public final ImageView acceptButton;
    /** bt_file_transfer_cancel */
    @NonNull
    public final ImageView openButton;
    /** bt_file_transfer_failed */
    @NonNull
    public final ImageView errorIcon;
    /** bt_file_transfer_resume */
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final ImageView avatarView;
    /** ll_message_info_container */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ChatMessageBalloonView balloon;
    @NonNull
    public final ProgressWheel progressWheel;
    /** rl_message_wrapper */
    @NonNull
    public final RelativeLayout container;
    /** rl_pending_container */
    @NonNull
    public final RelativeLayout previewContainer;
    /** rv_mms_body */
    @NonNull
    public final RecyclerView recyclerView;
    /** tv_file_transfer_message */
    @NonNull
    public final FontTextView stateText;
    @NonNull
    public final FontTextView expiryText;
    @NonNull
    public final FontTextView sizeText;
    /** tv_file_transfer_pending_title */
    @NonNull
    public final FontTextView bubbleText;
    @NonNull
    public final FontTextView nameView;
    /** tv_message_sent_status */
    @NonNull
    public final FontTextView incomingStatusText;
    @NonNull
    public final ImageView simIcon;
    @NonNull
    public final WMCLottieView statusIcon;
    @NonNull
    public final FontTextView timestampText;

    public FileTransferItemBinding(Object bindingComponent, View root, FrameLayout actionsContainer,
            ImageView acceptButton, ImageView cancelButton, ImageView failedButton, ImageView resumeButton,
            ImageView contactAvatar, LinearLayout messageInfoContainer, ChatMessageBalloonView messageWrapper,
            ProgressWheel progressWheel, RelativeLayout messageWrapperLayout, RelativeLayout pendingContainer,
            RecyclerView mmsBody, FontTextView fileTransferMessage, FontTextView pendingExpireDate,
            FontTextView pendingSize, FontTextView pendingTitle, FontTextView contactName, FontTextView sentStatus,
            ImageView simCardInfo, WMCLottieView messageStatus, FontTextView messageTime) {
        // No local field is observed, hence the 0.
        super(bindingComponent, root, 0);
        this.balloonContainer = actionsContainer;
        this.acceptButton = acceptButton;
        this.openButton = cancelButton;
        this.errorIcon = failedButton;
        this.downloadButton = resumeButton;
        this.avatarView = contactAvatar;
        this.contentLayout = messageInfoContainer;
        this.balloon = messageWrapper;
        this.progressWheel = progressWheel;
        this.container = messageWrapperLayout;
        this.previewContainer = pendingContainer;
        this.recyclerView = mmsBody;
        this.stateText = fileTransferMessage;
        this.expiryText = pendingExpireDate;
        this.sizeText = pendingSize;
        this.bubbleText = pendingTitle;
        this.nameView = contactName;
        this.incomingStatusText = sentStatus;
        this.simIcon = simCardInfo;
        this.statusIcon = messageStatus;
        this.timestampText = messageTime;
    }
}
