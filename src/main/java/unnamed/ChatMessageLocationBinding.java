package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Views of the incoming location row (chat_message_location_incoming) in the order of their view
 * ids: sender avatar, map snapshot, balloon, progress wheel, the root, expiry text, sender name,
 * location name, sent status, SIM icon, delivery status, time and expiry background.
 */
public abstract class ChatMessageLocationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView sampleImage;

    @NonNull
    public final ChatMessageBalloonView balloon;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FontTextView footerView;

    @NonNull
    public final FontTextView avatarContainer;

    @NonNull
    public final FontTextView locationText;

    @NonNull
    public final FontTextView statusText;

    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final WMCLottieView statusIcon;

    @NonNull
    public final FontTextView timestampText;

    @NonNull
    public final View detailView;

    public ChatMessageLocationBinding(Object bindingComponent, View root, ImageView avatarImage, ImageView sampleImage, ChatMessageBalloonView balloon, ProgressWheel progressWheel, RelativeLayout rootLayout, FontTextView footerView, FontTextView avatarContainer, FontTextView locationText, FontTextView statusText, ImageView simIcon, WMCLottieView statusIcon, FontTextView timestampText, View detailView) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.avatarImage = avatarImage;
        this.sampleImage = sampleImage;
        this.balloon = balloon;
        this.progressWheel = progressWheel;
        this.rootLayout = rootLayout;
        this.footerView = footerView;
        this.avatarContainer = avatarContainer;
        this.locationText = locationText;
        this.statusText = statusText;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestampText = timestampText;
        this.detailView = detailView;
    }
}
