/*
 * Abstract data-binding base for a chat message row. The constructor receives the layout's views
 * already resolved and keeps each one in a final non-null field, so subclasses and callers can
 * reach them directly.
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

public abstract class ChatMessageBinding6 extends ViewDataBinding {
    @NonNull
    public final View messageBackground;
    @NonNull
    public final ImageView stateIcon;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView broadcastIcon;
    @NonNull
    public final WMCLottieView loadingAnimation;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final ChatMessageBalloonView balloon;
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final FontTextView timeText;
    @NonNull
    public final FontTextView statusText;
    @NonNull
    public final FontTextView readStatusText;

    /**
     * View arguments arrive in the same order as the fields are declared. Swapping two of the same
     * type, such as the three ImageViews or the three FontTextViews, would still compile but would
     * wire the wrong view to the field.
     */
    public ChatMessageBinding6(final Object o, final View view, final View messageBackground, final ImageView stateIcon, final ImageView statusIcon, final ImageView broadcastIcon, final WMCLottieView loadingAnimation, final LinearLayout infoContainer, final ChatMessageBalloonView balloon, final RelativeLayout contentContainer, final FontTextView timeText, final FontTextView statusText, final FontTextView readStatusText) {
        // The trailing 0 is ViewDataBinding's local field count, so no slots for observed local
        // fields are set up for this binding.
        super(o, view, 0);
        this.messageBackground = messageBackground;
        this.stateIcon = stateIcon;
        this.statusIcon = statusIcon;
        this.broadcastIcon = broadcastIcon;
        this.loadingAnimation = loadingAnimation;
        this.infoContainer = infoContainer;
        this.balloon = balloon;
        this.contentContainer = contentContainer;
        this.timeText = timeText;
        this.statusText = statusText;
        this.readStatusText = readStatusText;
    }
}
