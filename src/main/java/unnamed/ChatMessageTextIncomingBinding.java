/*
 * Abstract data-binding holder for the incoming text message layout. It exposes the layout's views
 * and an included ChatMessageTextViewModel as non-null final fields, each set once in the
 * constructor. Unlike the post-call audio binding, it registers one observable local field with
 * ViewDataBinding.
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

public abstract class ChatMessageTextIncomingBinding extends ViewDataBinding
{
    @NonNull
    public final RelativeLayout bubbleLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout wrapperLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ChatMessageBalloonView messageBalloon;

    @NonNull
    public final FontTextView timeText;

    @NonNull
    public final FontTextView statusText;

    @NonNull
    public final FontTextView secondaryText;

    @NonNull
    public final FontTextView simCardText;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final ChatMessageTextViewModel includedHeader;

    @NonNull
    public final WMCLottieView lottieAnimation;

    /**
     * The headerLayout argument is stored in bubbleLayout, and the parameters come in a different
     * order from the field declarations. Callers must follow this parameter list, not the field
     * names or their order.
     */
    public ChatMessageTextIncomingBinding(Object bindingComponent, View root,
        ImageView iconView,
        LinearLayout wrapperLayout,
        RelativeLayout headerLayout,
        LinearLayout footerLayout,
        ChatMessageBalloonView messageBalloon,
        RelativeLayout contentLayout,
        ChatMessageTextViewModel includedHeader,
        FontTextView timeText,
        FontTextView statusText,
        ImageView badgeIcon,
        WMCLottieView lottieAnimation, FontTextView simCardText, FontTextView secondaryText) {
        // The 1 reserves one observable local field slot in ViewDataBinding. Changes to whatever
        // is registered there reach the subclass through onFieldChange.
        super(bindingComponent, root, 1);
        this.iconView        = iconView;
        this.wrapperLayout   = wrapperLayout;
        this.bubbleLayout    = headerLayout;
        this.footerLayout    = footerLayout;
        this.messageBalloon  = messageBalloon;
        this.contentLayout   = contentLayout;
        this.includedHeader  = includedHeader;
        this.timeText        = timeText;
        this.statusText      = statusText;
        this.badgeIcon       = badgeIcon;
        this.lottieAnimation = lottieAnimation;
        this.simCardText     = simCardText;
        this.secondaryText   = secondaryText;
    }
}
