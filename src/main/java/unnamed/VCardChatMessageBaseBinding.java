package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Views of the incoming chatbot contact row (chat_message_vcard_chatbot_contact_incoming) in the
 * order of their view ids; the contact itself is the included chat_message_row_vcard_chatbot_contact.
 */
public abstract class VCardChatMessageBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView openButton;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final ImageView optionalButton;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ChatVCardBinding messageActionChatMessage;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final LinearLayout llActionsWrapper;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FontTextView transferSizeText;
    @NonNull
    public final FontTextView incomingStatusText;
    @NonNull
    public final FontTextView nameText;
    @NonNull
    public final FontTextView sentStatusText;
    @NonNull
    public final ImageView simIcon;
    @NonNull
    public final WMCLottieView statusIcon;
    @NonNull
    public final FontTextView timestampText;
    @NonNull
    public final FontTextView fileSizeText;
    @NonNull
    public final FontTextView fileNameText;

    public VCardChatMessageBaseBinding(Object bindingComponent, View root, ImageView openButton, ImageView downloadButton, ImageView optionalButton, ImageView avatarView, ImageView previewImage, ChatVCardBinding messageActionChatMessage, ChatMessageBalloonView balloonView, LinearLayout llActionsWrapper, ProgressWheel progressWheel, RelativeLayout rootView, FontTextView transferSizeText, FontTextView incomingStatusText, FontTextView nameText, FontTextView sentStatusText, ImageView simIcon, WMCLottieView statusIcon, FontTextView timestampText, FontTextView fileSizeText, FontTextView fileNameText) {
        // The 1 is the included contact binding, the one observed local field.
        super(bindingComponent, root, 1);
        this.openButton = openButton;
        this.downloadButton = downloadButton;
        this.optionalButton = optionalButton;
        this.avatarView = avatarView;
        this.previewImage = previewImage;
        this.messageActionChatMessage = messageActionChatMessage;
        this.balloonView = balloonView;
        this.llActionsWrapper = llActionsWrapper;
        this.progressWheel = progressWheel;
        this.rootView = rootView;
        this.transferSizeText = transferSizeText;
        this.incomingStatusText = incomingStatusText;
        this.nameText = nameText;
        this.sentStatusText = sentStatusText;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestampText = timestampText;
        this.fileSizeText = fileSizeText;
        this.fileNameText = fileNameText;
    }
}
