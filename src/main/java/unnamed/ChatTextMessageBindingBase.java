package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Views of the incoming post-call text row (chat_message_post_call_text_incoming) in the order of
 * their view ids: SIM icon, the root, balloon, delivery status, reason text and time.
 */
public abstract class ChatTextMessageBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final WMCLottieView lottieView;

    @NonNull
    public final FontTextView messageText;

    @NonNull
    public final FontTextView statusText;

    public ChatTextMessageBindingBase(View root, ImageView simIcon, RelativeLayout rootLayout, ChatMessageBalloonView balloonView, WMCLottieView lottieView, FontTextView messageText, FontTextView statusText, Object bindingComponent) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.simIcon = simIcon;
        this.rootLayout = rootLayout;
        this.balloonView = balloonView;
        this.lottieView = lottieView;
        this.messageText = messageText;
        this.statusText = statusText;
    }
}
