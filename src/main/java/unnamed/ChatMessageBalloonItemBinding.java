/*
 * Data-binding holder for one chat message balloon layout that keeps typed references to its child
 * views: thumbnail, overlay image, balloon, content layout, time, status text and icon, animation
 * view and title. Each reference is set once in the constructor and exposed as a public final
 * field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ChatMessageBalloonItemBinding extends ViewDataBinding {

    /**
     * Parameters come in a different order from the field declarations, and the text views are
     * passed as timeTextView, statusTextView and titleTextView but stored as timeText, statusText
     * and titleText, so callers must match positions carefully.
     */
    public ChatMessageBalloonItemBinding(Object obj, View view,
                                      ImageView thumbnailImage, OverlayImageView overlayImage,
                                      ChatMessageBalloonView balloonView, RelativeLayout contentLayout, FontTextView timeTextView,
                                      FontTextView statusTextView, ImageView statusIcon, WMCLottieView animationView, FontTextView titleTextView) {
        // The third argument of the ViewDataBinding constructor is the number of observed local
        // fields, and here it is zero.
        super(obj, view, 0);
        this.thumbnailImage = thumbnailImage;
        this.overlayImage = overlayImage;
        this.balloonView = balloonView;
        this.contentLayout = contentLayout;
        this.timeText = timeTextView;
        this.statusText = statusTextView;
        this.statusIcon = statusIcon;
        this.animationView = animationView;
        this.titleText = titleTextView;
    }

    @NonNull
    public final ChatMessageBalloonView balloonView;
    @NonNull
    public final WMCLottieView animationView;
    @NonNull
    public final OverlayImageView overlayImage;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FontTextView timeText;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final FontTextView statusText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView thumbnailImage;
}
