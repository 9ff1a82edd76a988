/*
 * Data binding holder for a chat balloon layout that pairs an avatar, title and body text with a
 * Lottie animation view inside a balloon and container. It only keeps final references to those
 * views, which the constructor fills once and callers then read directly.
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

public abstract class ChatBalloonLottieBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final FontTextView bodyText;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final WMCLottieView lottieView;

    @NonNull
    public final FontTextView titleText;

    public ChatBalloonLottieBinding(View view, ImageView avatarImage, RelativeLayout container,
                                    ChatMessageBalloonView balloonView,
                                    WMCLottieView lottieView, FontTextView titleText,
                                    FontTextView bodyText, Object bindingComponent) {
        // The 0 is the count of observable local fields, so none are registered.
        super(bindingComponent, view, 0);
        this.balloonView = balloonView;
        this.container = container;
        this.avatarImage = avatarImage;
        this.lottieView = lottieView;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
}
