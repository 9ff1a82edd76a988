/*
 * Holds the views of an outgoing sticker message row for data binding: two side icons, a state
 * icon, the balloon and its container, two text lines, a still image and a Lottie animation. The
 * constructor fixes them all, and the two extra fields are left for a subclass to fill.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageStickerOutgoingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final ChatMessageBalloonView balloon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FontTextView primaryText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final WMCLottieView animation;

    @NonNull
    public final FontTextView secondaryText;

    /** Broadcast megaphone icon (iv_broadcast_info); set by the concrete binding. */
    public ImageView megaphoneIcon;

    /** Read status text (tv_message_read_status); set by the concrete binding. */
    public FontTextView statusIndicator;

    /**
     * Views are matched to fields by position, so callers must pass them in exactly this order;
     * the 0 tells ViewDataBinding the binding observes no local fields.
     */
    public ChatMessageStickerOutgoingBinding(Object obj, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, ChatMessageBalloonView chatMessageBalloonView, RelativeLayout relativeLayout, FontTextView fontTextView, ImageView imageView4, WMCLottieView wMCLottieView, FontTextView fontTextView2) {
        super(obj, view, 0);
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.stateIcon = imageView3;
        this.balloon = chatMessageBalloonView;
        this.container = relativeLayout;
        this.primaryText = fontTextView;
        this.image = imageView4;
        this.animation = wMCLottieView;
        this.secondaryText = fontTextView2;
    }
}
