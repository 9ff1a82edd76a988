/*
 * Abstract data-binding base for a chat message balloon item. It holds the ten views a concrete
 * binding receives from the layout: the balloon, two containers, an image and an icon, an
 * animation view and four texts. Subclasses pass the inflated root and views through the
 * constructor and supply the binding logic.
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

public abstract class MessageBalloonItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final RelativeLayout firstContainer;
    @NonNull
    public final RelativeLayout secondContainer;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView subtitleText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final WMCLottieView lottieView;
    @NonNull
    public final FontTextView timeText;
    @NonNull
    public final FontTextView statusText;

    public MessageBalloonItemBinding(Object _bindingComponent, View _root, ImageView imageView, ChatMessageBalloonView balloonView, RelativeLayout firstContainer, RelativeLayout secondContainer, FontTextView titleText, FontTextView subtitleText, ImageView icon, WMCLottieView lottieView, FontTextView timeText, FontTextView statusText) {
        // The 0 tells ViewDataBinding there are no observable local fields to track, so these
        // views are set only here.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.balloonView = balloonView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.lottieView = lottieView;
        this.timeText = timeText;
        this.statusText = statusText;
    }
}
