package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Views of the outgoing link preview row (chat_message_link_preview_outgoing), in the order of
 * their view ids: divider, iv_broadcast_info, iv_image_preview, iv_load_more,
 * iv_message_sim_card_info, iv_message_status, ll_message_info_container, ll_message_wrapper, the
 * root, tv_message_time, tv_title and tv_website_name.
 */
public abstract class ChatMessageBinding extends ViewDataBinding {
    @NonNull
    public final View previewContainer;

    @NonNull
    public final ImageView megaphoneIcon;

    @NonNull
    public final ImageView previewBody;

    @NonNull
    public final ImageView previewHeader;

    @NonNull
    public final ImageView headerView;

    @NonNull
    public final WMCLottieView previewImage;

    @NonNull
    public final LinearLayout flagView;

    @NonNull
    public final ChatMessageBalloonView messageBalloon;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FontTextView detailView;

    @NonNull
    public final FontTextView previewTitle;

    @NonNull
    public final FontTextView messageText;

    public ChatMessageBinding(Object bindingComponent, View root, View previewContainer, ImageView megaphoneIcon, ImageView previewBody, ImageView previewHeader, ImageView headerView, WMCLottieView previewImage, LinearLayout flagView, ChatMessageBalloonView messageBalloon, RelativeLayout rootLayout, FontTextView detailView, FontTextView previewTitle, FontTextView messageText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.previewContainer = previewContainer;
        this.megaphoneIcon = megaphoneIcon;
        this.previewBody = previewBody;
        this.previewHeader = previewHeader;
        this.headerView = headerView;
        this.previewImage = previewImage;
        this.flagView = flagView;
        this.messageBalloon = messageBalloon;
        this.rootLayout = rootLayout;
        this.detailView = detailView;
        this.previewTitle = previewTitle;
        this.messageText = messageText;
    }
}
