package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of the outgoing location message (chat_message_location_outgoing): the map preview in
 * a balloon, the location name, the transfer progress and action, and the message info row.
 */
public abstract class LocationMessageBinding extends ViewDataBinding {

    /** Resume/retry action of the transfer (bt_file_transfer_resume). */
    @NonNull
    public final ImageView previewImage;
    /** Broadcast marker (iv_broadcast_info). */
    @NonNull
    public final ImageView megaphoneIcon;
    /** Map snapshot; tapping it opens the location (iv_map). */
    @NonNull
    public final ImageView clickView;
    @NonNull
    public final ChatMessageBalloonView balloon;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final RelativeLayout rootLayout;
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

    public LocationMessageBinding(Object bindingComponent, View root, ImageView previewImage, ImageView megaphoneIcon,
                                  ImageView clickView, ChatMessageBalloonView balloon, ProgressWheel progressWheel,
                                  RelativeLayout rootLayout, FontTextView locationText, FontTextView statusText,
                                  ImageView simIcon, WMCLottieView statusIcon, FontTextView timestampText) {
        super(bindingComponent, root, 0);
        this.previewImage = previewImage;
        this.megaphoneIcon = megaphoneIcon;
        this.clickView = clickView;
        this.balloon = balloon;
        this.progressWheel = progressWheel;
        this.rootLayout = rootLayout;
        this.locationText = locationText;
        this.statusText = statusText;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestampText = timestampText;
    }
}
