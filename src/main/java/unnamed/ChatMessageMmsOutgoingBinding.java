/*
 * Gives typed access to the views of one message row as final fields, so callers reach each view
 * directly instead of searching by id. A concrete binding class passes in every view, and the
 * constructor stores each one unchanged. The class declares no binding variables and observes no
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageMmsOutgoingBinding extends ViewDataBinding {

    /**
     * frameContainer, balloonWrapper, infoContainer, contentLayout and footerLayout are the row's
     * grouping containers; the layout decides which children each one holds.
     */
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final RelativeLayout balloonWrapper;
    @NonNull
    public final LinearLayout infoContainer;
    /**
     * This field is typed as the custom balloon view, not a plain layout, so balloon-specific
     * methods can be called without a cast.
     */
    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    /**
     * A list nested inside the row; like any RecyclerView, it shows nothing until whoever binds
     * the row gives it an adapter.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Five FontTextView fields hold the row's texts: title, subtitle, time, status and SIM card
     * information.
     */
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView subtitleText;
    @NonNull
    public final FontTextView timeText;
    @NonNull
    public final FontTextView statusText;
    @NonNull
    public final ImageView mediaIcon;
    @NonNull
    public final WMCLottieView lottieView;
    @NonNull
    public final FontTextView simCardText;


    /**
     * Arguments must follow the field order exactly. Swapping two of the same type, such as two
     * ImageViews or two FontTextViews, still compiles but binds the wrong views.
     */
    public ChatMessageMmsOutgoingBinding(Object _bindingComponent,
                                             View _root,
                                             FrameLayout frameContainer,
                                             ImageView leftIcon,
                                             ImageView rightIcon,
                                             ImageView statusIcon,
                                             RelativeLayout balloonWrapper,
                                             LinearLayout infoContainer,
                                             ChatMessageBalloonView balloonView,
                                             ProgressWheel progressWheel,
                                             RelativeLayout contentLayout,
                                             RelativeLayout footerLayout,
                                             RecyclerView recyclerView,
                                             FontTextView titleText,
                                             FontTextView subtitleText,
                                             FontTextView timeText,
                                             FontTextView statusText,
                                             ImageView mediaIcon,
                                             WMCLottieView lottieView,
                                             FontTextView simCardText
                                             ) {
        // The final argument is the local field count for ViewDataBinding. A value of 0 means this
        // binding watches no observable fields, unlike MessageFooterBinding, which passes 1.
        super(_bindingComponent, _root, 0);
        this.frameContainer = frameContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.statusIcon = statusIcon;
        this.balloonWrapper = balloonWrapper;
        this.infoContainer = infoContainer;
        this.balloonView = balloonView;
        this.progressWheel = progressWheel;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.mediaIcon = mediaIcon;
        this.lottieView = lottieView;
        this.simCardText = simCardText;
    }
}
