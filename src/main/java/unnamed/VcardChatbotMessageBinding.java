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
 * Views of the outgoing chatbot contact row (chat_message_vcard_chatbot_contact_outgoing) in the
 * order of their view ids; the contact itself is the included chat_message_row_vcard_chatbot_contact.
 */
public abstract class VcardChatbotMessageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView openButton;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final ImageView optionalButton;
    @NonNull
    public final ImageView megaphoneIcon;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ChatVCardBinding vcardContact;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final LinearLayout vcardContainer;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FontTextView incomingStatusText;
    @NonNull
    public final FontTextView statusText;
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

    public VcardChatbotMessageBinding(Object bindingComponent, View root, ImageView openButton, ImageView downloadButton, ImageView optionalButton, ImageView megaphoneIcon, ImageView previewImage, ChatVCardBinding vcardContact, ChatMessageBalloonView balloonView, LinearLayout vcardContainer, ProgressWheel progressWheel, RelativeLayout rootLayout, FontTextView incomingStatusText, FontTextView statusText, ImageView simIcon, WMCLottieView statusIcon, FontTextView timestampText, FontTextView fileSizeText, FontTextView fileNameText) {
        // The 1 is the included contact binding, the one observed local field.
        super(bindingComponent, root, 1);
        this.openButton = openButton;
        this.downloadButton = downloadButton;
        this.optionalButton = optionalButton;
        this.megaphoneIcon = megaphoneIcon;
        this.previewImage = previewImage;
        this.vcardContact = vcardContact;
        this.balloonView = balloonView;
        this.vcardContainer = vcardContainer;
        this.progressWheel = progressWheel;
        this.rootLayout = rootLayout;
        this.incomingStatusText = incomingStatusText;
        this.statusText = statusText;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestampText = timestampText;
        this.fileSizeText = fileSizeText;
        this.fileNameText = fileNameText;
    }
}
