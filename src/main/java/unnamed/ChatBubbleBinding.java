/*
 * Abstract data-binding class for a chat message bubble layout that holds final references to
 * thirteen views, from the balloon and text fields to the status icon and Lottie animation. A
 * concrete subclass supplies the bound views through the constructor. Callers then read these
 * public fields instead of looking views up by id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatBubbleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout wrapperLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final RelativeLayout timeLayout;
    @NonNull
    public final ChatMessageTextViewModel topBarBinding;
    @NonNull
    public final FontTextView messageText;
    @NonNull
    public final FontTextView statusText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final WMCLottieView lottieView;
    @NonNull
    public final FontTextView simInfoText;
    @NonNull
    public final FontTextView timeText;

    /**
     * Each argument is stored unchanged in the field of the same name, so a subclass must pass its
     * views in exactly this order.
     */
    public ChatBubbleBinding(Object _bindingComponent, View _root, ImageView imageView, LinearLayout wrapperLayout, RelativeLayout contentLayout, LinearLayout infoContainer, ChatMessageBalloonView balloonView, RelativeLayout timeLayout, ChatMessageTextViewModel topBarBinding, FontTextView messageText, FontTextView statusText, ImageView iconView, WMCLottieView lottieView, FontTextView simInfoText, FontTextView timeText) {
        // The 1 given to ViewDataBinding is its local field count, so one slot is reserved for an
        // observed field that can trigger a rebind.
        super(_bindingComponent, _root, 1);
        this.imageView = imageView;
        this.wrapperLayout = wrapperLayout;
        this.contentLayout = contentLayout;
        this.infoContainer = infoContainer;
        this.balloonView = balloonView;
        this.timeLayout = timeLayout;
        this.topBarBinding = topBarBinding;
        this.messageText = messageText;
        this.statusText = statusText;
        this.iconView = iconView;
        this.lottieView = lottieView;
        this.simInfoText = simInfoText;
        this.timeText = timeText;
    }
}
