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
 * Views of the incoming vCard message row (chat_message_vcard_incoming) in the order of their view
 * ids: the accept, cancel and resume buttons, the sender avatar, the vCard state icon, the three
 * included contact rows, the balloon, the rows container, the progress wheel, the root, the file
 * size and transfer texts, the sender name, the sent status, SIM icon, delivery status, time,
 * vCard size, vCard state and more-contacts texts.
 */
public abstract class ChatMessageVcardBaseBinding extends ViewDataBinding {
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
    public final ItemLayoutBinding firstVcardBinding;

    @NonNull
    public final ItemLayoutBinding secondVcardBinding;

    @NonNull
    public final ItemLayoutBinding thirdVcardBinding;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final LinearLayout vcardsLayout;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final RelativeLayout vcardMessageLayout;

    @NonNull
    public final FontTextView fileSizeLabel;

    @NonNull
    public final FontTextView stateText;

    @NonNull
    public final FontTextView avatarNameText;

    @NonNull
    public final FontTextView incomingStatusText;

    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final WMCLottieView statusIcon;

    @NonNull
    public final FontTextView timestampText;

    @NonNull
    public final FontTextView fileSizeText;

    @NonNull
    public final FontTextView contactNameText;

    @NonNull
    public final FontTextView vcardsMoreText;

    public ChatMessageVcardBaseBinding(Object bindingComponent, View root, ImageView openButton, ImageView downloadButton, ImageView optionalButton, ImageView avatarView, ImageView previewImage, ItemLayoutBinding firstVcardBinding, ItemLayoutBinding secondVcardBinding, ItemLayoutBinding thirdVcardBinding, ChatMessageBalloonView balloonView, LinearLayout vcardsLayout, ProgressWheel progressWheel, RelativeLayout vcardMessageLayout, FontTextView fileSizeLabel, FontTextView stateText, FontTextView avatarNameText, FontTextView incomingStatusText, ImageView simIcon, WMCLottieView statusIcon, FontTextView timestampText, FontTextView fileSizeText, FontTextView contactNameText, FontTextView vcardsMoreText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.openButton = openButton;
        this.downloadButton = downloadButton;
        this.optionalButton = optionalButton;
        this.avatarView = avatarView;
        this.previewImage = previewImage;
        this.firstVcardBinding = firstVcardBinding;
        this.secondVcardBinding = secondVcardBinding;
        this.thirdVcardBinding = thirdVcardBinding;
        this.balloonView = balloonView;
        this.vcardsLayout = vcardsLayout;
        this.progressWheel = progressWheel;
        this.vcardMessageLayout = vcardMessageLayout;
        this.fileSizeLabel = fileSizeLabel;
        this.stateText = stateText;
        this.avatarNameText = avatarNameText;
        this.incomingStatusText = incomingStatusText;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestampText = timestampText;
        this.fileSizeText = fileSizeText;
        this.contactNameText = contactNameText;
        this.vcardsMoreText = vcardsMoreText;
    }
}
