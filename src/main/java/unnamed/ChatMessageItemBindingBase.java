package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Views of the outgoing call composer row (chat_message_call_composer_outgoing) in the order of
 * their view ids: sample image, map, balloon, multimedia and text containers, the root, location
 * container and name, SIM icon, delivery status, time, subject text and urgent label.
 */
public abstract class ChatMessageItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView sampleView;

    @NonNull
    public final ImageView mapView;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final LinearLayout subjectDivider;

    @NonNull
    public final RelativeLayout llRoot;

    @NonNull
    public final RelativeLayout locationContainer;

    @NonNull
    public final FontTextView locationLabel;

    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final WMCLottieView statusIcon;

    @NonNull
    public final FontTextView timestampText;

    @NonNull
    public final FontTextView subjectText;

    @NonNull
    public final FontTextView importantIcon;

    public ChatMessageItemBindingBase(Object bindingComponent, View root, ImageView sampleView, ImageView mapView, ChatMessageBalloonView balloonView, LinearLayout bottomView, LinearLayout subjectDivider, RelativeLayout llRoot, RelativeLayout locationContainer, FontTextView locationLabel, ImageView simIcon, WMCLottieView statusIcon, FontTextView timestampText, FontTextView subjectText, FontTextView importantIcon) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.sampleView = sampleView;
        this.mapView = mapView;
        this.balloonView = balloonView;
        this.bottomView = bottomView;
        this.subjectDivider = subjectDivider;
        this.llRoot = llRoot;
        this.locationContainer = locationContainer;
        this.locationLabel = locationLabel;
        this.simIcon = simIcon;
        this.statusIcon = statusIcon;
        this.timestampText = timestampText;
        this.subjectText = subjectText;
        this.importantIcon = importantIcon;
    }
}
