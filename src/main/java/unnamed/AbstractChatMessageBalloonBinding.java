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

/**
 * Holds the views of a message balloon with a text part, an image and a location preview. The
 * constructor passes 0, so no field is observed for changes.
 */
public abstract class AbstractChatMessageBalloonBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView mapView;

    @NonNull
    public final ChatMessageBalloonView balloonView;

    @NonNull
    public final LinearLayout multimediaContainer;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout locationContainer;

    @NonNull
    public final FontTextView mapNameView;

    @NonNull
    public final ImageView simCardInfoView;

    @NonNull
    public final WMCLottieView statusView;

    @NonNull
    public final FontTextView timeView;

    @NonNull
    public final FontTextView textView;

    @NonNull
    public final FontTextView urgentView;

    public AbstractChatMessageBalloonBinding(Object bindingComponent, View root, ImageView imageView, ImageView mapView,
            ChatMessageBalloonView balloonView, LinearLayout multimediaContainer, LinearLayout textContainer,
            RelativeLayout rootLayout, RelativeLayout locationContainer, FontTextView mapNameView,
            ImageView simCardInfoView, WMCLottieView statusView, FontTextView timeView, FontTextView textView,
            FontTextView urgentView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.mapView = mapView;
        this.balloonView = balloonView;
        this.multimediaContainer = multimediaContainer;
        this.textContainer = textContainer;
        this.rootLayout = rootLayout;
        this.locationContainer = locationContainer;
        this.mapNameView = mapNameView;
        this.simCardInfoView = simCardInfoView;
        this.statusView = statusView;
        this.timeView = timeView;
        this.textView = textView;
        this.urgentView = urgentView;
    }
}
