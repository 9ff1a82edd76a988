/*
 * Abstract data binding for the outgoing file transfer row. The constructor stores fourteen views
 * as final fields, and the superclass receives only the root and the binding component. The single
 * variable, item, is declared here, but its setter is left to the concrete binding, and nothing in
 * this class reads item.
 */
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
 * Views of the outgoing file transfer row (chat_message_file_transfer_outgoing) in the order of
 * their view ids, and the balloon size item that sizes the balloon.
 */
public abstract class ChatMessageFileTransferOutgoingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ImageView deliveryIcon;

    @NonNull
    public final ImageView readIcon;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final OverlayImageView thumbnail;

    /**
     * This is the only view the concrete binding updates; executeBindings sets its size from item.
     */
    @NonNull
    public final ChatMessageBalloonView balloon;

    @NonNull
    public final ProgressWheel progress;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FontTextView timeText;

    @NonNull
    public final FontTextView senderText;

    @NonNull
    public final FontTextView bodyText;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final WMCLottieView animation;

    @NonNull
    public final FontTextView footerText;

    /**
     * Size the balloon is given; null leaves it at 0 by 0.
     */
    @Nullable
    public BalloonSize item;

    /**
     * Arguments are stored by position, not by name. Most views share the ImageView or
     * FontTextView type, so a caller that passes them in a different order compiles but fills the
     * wrong fields.
     */
    public ChatMessageFileTransferOutgoingBinding(Object bindingComponent, View root, ImageView statusIcon, ImageView deliveryIcon, ImageView readIcon, ImageView fileIcon, OverlayImageView thumbnail, ChatMessageBalloonView balloon, ProgressWheel progress, RelativeLayout container, FontTextView timeText, FontTextView senderText, FontTextView bodyText, ImageView playIcon, WMCLottieView animation, FontTextView footerText) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.statusIcon = statusIcon;
        this.deliveryIcon = deliveryIcon;
        this.readIcon = readIcon;
        this.fileIcon = fileIcon;
        this.thumbnail = thumbnail;
        this.balloon = balloon;
        this.progress = progress;
        this.container = container;
        this.timeText = timeText;
        this.senderText = senderText;
        this.bodyText = bodyText;
        this.playIcon = playIcon;
        this.animation = animation;
        this.footerText = footerText;
    }

    /**
     * The concrete binding stores item here, marks it dirty and requests a rebind.
     */
    public abstract void setItem(@Nullable BalloonSize item);
}
